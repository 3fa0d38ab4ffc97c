-- The tables the code reads and writes, with only the columns its SQL names.
-- Geometries are in SRID 4326. Needs PostGIS.

-- weltavex.denue: the economic-activity tree
create table td_sector_actividad_a (
    sector_actividad_id_a text,
    des_sector_actividad_a text,
    sector_actividad_id text
);
create table td_subsector_actividad (
    subsector_actividad_id text,
    des_subsector_actividad text,
    sector_actividad_id text
);
create table td_rama_actividad (
    rama_actividad_id text,
    des_rama_actividad text,
    subsector_actividad_id text
);
create table td_subrama_actividad (
    subrama_actividad_id text,
    des_subrama_actividad text,
    rama_actividad_id text
);
create table td_clase_actividad (
    clase_actividad_id text,
    des_clase_actividad text,
    subrama_actividad_id text
);

-- weltavex.denue: the geographic tree
create schema mgmv43;
create table mgmv43.mge43 (
    cve_ent text,
    nom_ent text
);
create table mgmv43.mgm43 (
    cve_ent text,
    cve_mun text,
    nom_mun text
);

-- weltavex.denue and mx.weltavex.geo: DENUE
create schema denue;
create table denue.catalogorural (
    cvegeo text,
    nom_loc text,
    cve_ent text,
    cve_mun text
);
create table denue.catalogourbano (
    cvegeo text,
    nom_loc text,
    cve_ent text,
    cve_mun text
);
create table denue.clasefull_a (
    id text,
    tipo text,
    dscbuscador text,
    spvector tsvector
);
create table denue.geofull_n (
    clave text,
    tipo text,
    descripcion text,
    referencia text,
    spvector tsvector,
    the_geom geometry(Geometry, 4326)
);
create table denue.establecimientos_leon (
    nic text,
    nop text,
    the_geom geometry(Geometry, 4326)
);

-- dorlavan: the census catalogues and tables
create schema cp2010scincen;
create table cp2010scincen.catalogo_variables (
    id_variable numeric(3,0),
    descrip character varying(150),
    campo character varying(12)
);
create schema cp2010scince;
create table cp2010scince.catalogo_geo (
    clave text,
    nombre text,
    referencia text,
    tabla text,
    the_geom geometry(Geometry, 4326),
    punto geometry(Point, 4326),
    spvector tsvector,
    tipon integer
);
create table cp2010scince.estatal2010 (
    clavegeo text,
    nom_ent text,
    the_geom geometry(Geometry, 4326),
    pobtot numeric,
    pobfem numeric,
    pobmas numeric
);
create table cp2010scince.municipal2010 (
    clavegeo text,
    nom_mun text,
    the_geom geometry(Geometry, 4326),
    pobtot numeric,
    pobfem numeric,
    pobmas numeric,
    val_marg integer
);
create table cp2010scince.ent_2010 (
    ent text,
    disc1 numeric,
    indi1 numeric,
    mig1 numeric,
    mor1 numeric,
    pob1 numeric
);
create table cp2010scince.mun_2010 (
    mun text,
    disc1 numeric,
    indi1 numeric,
    mig1 numeric,
    mor1 numeric,
    pob1 numeric
);
create table cp2010scince.loc_urb_2010 (
    loc text,
    disc1 numeric,
    indi1 numeric,
    mig1 numeric,
    mor1 numeric,
    pob1 numeric
);
create table cp2010scince.ageb_urb_2010 (
    ageb text,
    disc1 numeric,
    indi1 numeric,
    mig1 numeric,
    mor1 numeric,
    pob1 numeric
);
create table cp2010scince.loc_rural_2010 (
    loc text,
    disc1 numeric,
    indi1 numeric,
    mig1 numeric,
    mor1 numeric,
    pob1 numeric
);

-- weltavex.temas: themes, saved maps and the stratification cache
create schema temas;
create table temas.tema (
    idtema bigint,
    nombre text,
    datos text,
    descripcion text,
    proyecto text,
    campo text,
    filtro text,
    tabla text,
    filtroadd text
);
create table temas.temamat (
    id bigint,
    definicion text,
    clausulawhen text,
    filtro text,
    signature text,
    tabla text,
    proy text
);
create table temas.stratcache (
    idstratcache text primary key,
    rangos text,
    estadisticas text,
    descripcion text
);
create table temas.cachenei (
    idmapa text,
    claves text
);
create sequence temas.tema_id_seq;
create sequence temas.mapa_id_seq start 1000;

-- weltavex.temas: competitive cities
create schema ciudadescompetitivas;
create table ciudadescompetitivas.tema (like temas.tema);
create table ciudadescompetitivas.ciudades (
    nombre text,
    imagen text,
    the_geom geometry(Geometry, 4326),
    indice numeric
);

-- weltavex.temas: the geographic tables that count the places of a census table (GeoTable)
create schema mgnv5;
create table mgnv5.estados_n1 (
    clavegeo text
);
create table mgnv5.municipios_n1 (
    clavegeo text
);
