-- Stand-in for the production database's own functions and text-search configuration, which
-- are not here. Each computes its result from what it is given.

-- solbevik: the configuration of the geographic catalogue's search, a copy of spanish
create text search configuration solbevik (copy = spanish);

-- The text with its accents removed
create function quitaacetos2(texto text) returns text language sql immutable as $$
    select translate(texto, 'áéíóúüÁÉÍÓÚÜ', 'aeiouuAEIOUU')
$$;

-- The text made fit for Spanish full-text search: lower case, accents removed
create function convierte(texto text) returns text language sql immutable as $$
    select lower(quitaacetos2(texto))
$$;

-- The words of a phrase as tsquery text, joined with &
create function convierte3(texto text) returns text language sql immutable as $$
    select array_to_string(regexp_split_to_array(btrim(convierte(texto)), '\s+'), ' & ')
$$;

-- The census variables whose description holds every word of the phrase (stop words ignored),
-- best ranked first: (id_variable, descrip, campo, therank, palabras)
create function getcpvvble(frase text) returns setof record language plpgsql stable as $$
declare
    consulta tsquery := plainto_tsquery('spanish', convierte(frase));
begin
    if numnode(consulta) = 0 then
        return;
    end if;
    return query
        select v.id_variable, v.descrip, v.campo,
               ts_rank(to_tsvector('spanish', convierte(v.descrip)), consulta)::real,
               length(to_tsvector('spanish', convierte(frase)))::smallint
        from cp2010scincen.catalogo_variables v
        where to_tsvector('spanish', convierte(v.descrip)) @@ consulta
        order by 4 desc, v.id_variable;
end
$$;
