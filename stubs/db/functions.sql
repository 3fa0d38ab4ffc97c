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

-- Stand-ins for the database's R-backed stratification functions. Each runs the query text it
-- is given (clave, dato) and answers "ranges|mean|median|standard deviation|mode|count", the
-- ranges joined with ';', each "start,end,count"; or, when the rows cannot be stratified, a
-- message with no '|'.

-- The values of a query's dato column, sorted, nulls left out
create function strat_valores(consulta text) returns double precision[] language plpgsql as $$
declare
    valores double precision[];
begin
    execute 'select array_agg(dato::double precision order by dato::double precision) from ('
        || consulta || ') q where dato is not null' into valores;
    return valores;
end
$$;

-- Why the values cannot be split into n ranges, or null when they can
create function strat_impedimento(valores double precision[], n integer) returns text language sql immutable as $$
    select case
        when coalesce(array_length(valores, 1), 0) = 0 then 'No es posible estratificar: la consulta no dio valores'
        when (select count(distinct x) from unnest(valores) x) < n then 'No es posible estratificar: hay menos valores distintos que estratos'
    end
$$;

-- mean|median|standard deviation|mode|count of the values
create function strat_estadisticas(valores double precision[]) returns text language sql immutable as $$
    select round(avg(x)::numeric, 3) || '|' || percentile_cont(0.5) within group (order by x) || '|'
        || coalesce(round(stddev_samp(x)::numeric, 3), 0) || '|'
        || coalesce((select m::text from unnest(valores) m group by m having count(*) > 1
                     order by count(*) desc, m limit 1), 'No hay moda') || '|' || count(*)
    from unnest(valores) x
$$;

-- "start,end,count" of the ranges between consecutive cuts, joined with ';'; the first range
-- holds its start, the others begin just above it
create function strat_rangos(valores double precision[], cortes double precision[]) returns text language sql immutable as $$
    select string_agg(cortes[k] || ',' || cortes[k + 1] || ','
        || (select count(*) from unnest(valores) x where x <= cortes[k + 1] and (x > cortes[k] or k = 1)), ';' order by k)
    from generate_series(1, array_length(cortes, 1) - 1) k
$$;

-- Quantiles: n ranges with the same share of the values
create function cuantiles2r(consulta text, n integer) returns text language plpgsql as $$
declare
    valores double precision[] := strat_valores(consulta);
    cortes double precision[];
begin
    if strat_impedimento(valores, n) is not null then
        return strat_impedimento(valores, n);
    end if;
    select percentile_cont(array(select k::double precision / n from generate_series(0, n) k))
        within group (order by x) into cortes from unnest(valores) x;
    return strat_rangos(valores, cortes) || '|' || strat_estadisticas(valores);
end
$$;

-- Relative quantiles: cuts where the running sum of the sorted values reaches each n-th of their total
create function cuantilesrelativosr(consulta text, n integer) returns text language plpgsql as $$
declare
    valores double precision[] := strat_valores(consulta);
    cortes double precision[];
begin
    if strat_impedimento(valores, n) is not null then
        return strat_impedimento(valores, n);
    end if;
    select array_agg((select x from (select x, sum(x) over (order by x rows unbounded preceding) acumulado
                                     from unnest(valores) x) s
                      where acumulado >= k * (select sum(y) from unnest(valores) y) / n order by x limit 1) order by k)
        into cortes from generate_series(1, n - 1) k;
    cortes := valores[1] || coalesce(cortes, '{}') || valores[array_length(valores, 1)];
    return strat_rangos(valores, cortes) || '|' || strat_estadisticas(valores);
end
$$;

-- Dalenius-Hodges: the values fall in that many equal-width classes, and the cuts go at the
-- class ends where the cumulative root of the frequencies reaches each n-th of its total
create function daleniushodge2r(consulta text, clases integer, n integer) returns text language plpgsql as $$
declare
    valores double precision[] := strat_valores(consulta);
    minimo double precision;
    ancho double precision;
    raices double precision[];
    total double precision;
    acumulado double precision := 0;
    cortes double precision[];
    k integer := 1;
begin
    if strat_impedimento(valores, n) is not null then
        return strat_impedimento(valores, n);
    end if;
    minimo := valores[1];
    ancho := (valores[array_length(valores, 1)] - minimo) / clases;
    select array_agg(sqrt((select count(*) from unnest(valores) x
                           where least(floor((x - minimo) / ancho), clases - 1) = c)) order by c)
        into raices from generate_series(0, clases - 1) c;
    select sum(r) into total from unnest(raices) r;
    cortes := array[minimo];
    for c in 1 .. clases - 1 loop
        acumulado := acumulado + raices[c];
        if k < n and acumulado >= k * total / n then
            cortes := cortes || (minimo + c * ancho);
            k := k + 1;
        end if;
    end loop;
    cortes := cortes || valores[array_length(valores, 1)];
    return strat_rangos(valores, cortes) || '|' || strat_estadisticas(valores);
end
$$;

-- Equal widths: field 0 has the claves of each range (comma-separated), field 6 each range's
-- "start,end"
create function neir(consulta text, n integer) returns text language plpgsql as $$
declare
    claves text[];
    valores double precision[];
    minimo double precision;
    maximo double precision;
    grupos text;
    limites text;
begin
    execute 'select array_agg(clave::text order by dato::double precision), array_agg(dato::double precision order by dato::double precision) from ('
        || consulta || ') q where dato is not null' into claves, valores;
    if strat_impedimento(valores, n) is not null then
        return strat_impedimento(valores, n);
    end if;
    minimo := valores[1];
    maximo := valores[array_length(valores, 1)];
    select string_agg(coalesce((select string_agg(c, ',' order by x) from unnest(claves, valores) u(c, x)
                                where x <= fin and (x > inicio or k = 1)), ''), ';' order by k),
           string_agg(inicio || ',' || fin, ';' order by k)
        into grupos, limites
        from (select k, minimo + (k - 1) * (maximo - minimo) / n inicio,
                     case when k = n then maximo else minimo + k * (maximo - minimo) / n end fin
              from generate_series(1, n) k) r;
    return grupos || '|' || strat_estadisticas(valores) || '|' || limites;
end
$$;

-- The social-development special: its query gives one dato per distinct value,
-- "value,value,count", highest first; one range per value
create function especialesr(consulta text) returns text language plpgsql as $$
declare
    filas text[];
    valores double precision[];
begin
    execute 'select array_agg(dato::text) from (' || consulta || ') q' into filas;
    if filas is null then
        return 'No es posible estratificar: la consulta no dio valores';
    end if;
    select array_agg(split_part(f, ',', 1)::double precision order by split_part(f, ',', 1)::double precision)
        into valores from unnest(filas) f, generate_series(1, split_part(f, ',', 3)::integer);
    return array_to_string(filas, ';') || '|' || strat_estadisticas(valores);
end
$$;
