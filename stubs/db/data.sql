-- Stand-in sample rows for the production database's tables, a few for each job.

-- The economic-activity tree: sector 30 groups sectors 31-33, sector 47 groups 48-49
insert into td_sector_actividad_a values
    ('11', 'Agricultura, cría y explotación de animales', '11'),
    ('30', 'Industrias manufactureras', '30'),
    ('46', 'Comercio al por menor', '46'),
    ('47', 'Transportes, correos y almacenamiento', '47');
insert into td_subsector_actividad values
    ('111', 'Agricultura', '11'),
    ('311', 'Industria alimentaria', '31'),
    ('315', 'Fabricación de prendas de vestir', '31'),
    ('325', 'Industria química', '32'),
    ('331', 'Industrias metálicas básicas', '33'),
    ('461', 'Comercio al por menor de abarrotes y alimentos', '46'),
    ('481', 'Transporte aéreo', '48'),
    ('484', 'Autotransporte de carga', '48'),
    ('493', 'Servicios de almacenamiento', '49');
insert into td_rama_actividad values
    ('3111', 'Elaboración de alimentos para animales', '311'),
    ('3118', 'Elaboración de productos de panadería y tortillas', '311'),
    ('3151', 'Fabricación de prendas de vestir de punto', '315');
insert into td_subrama_actividad values
    ('31181', 'Elaboración de pan y otros productos de panadería', '3118'),
    ('31183', 'Elaboración de tortillas de maíz y molienda de nixtamal', '3118'),
    ('31111', 'Elaboración de alimentos para animales', '3111');
insert into td_clase_actividad values
    ('311811', 'Panificación industrial', '31181'),
    ('311812', 'Panificación tradicional', '31181'),
    ('311830', 'Elaboración de tortillas de maíz', '31183');

-- The geographic tree
insert into mgmv43.mge43 values ('01', 'Aguascalientes'), ('11', 'Guanajuato'), ('32', 'Zacatecas');
insert into mgmv43.mgm43 values
    ('01', '001', 'Aguascalientes'), ('01', '005', 'Jesús María'),
    ('11', '015', 'Guanajuato'), ('11', '020', 'León');
insert into denue.catalogourbano values
    ('010010001', 'Aguascalientes', '01', '001'),
    ('010050001', 'Jesús María', '01', '005'),
    ('110200001', 'León de los Aldama', '11', '020');
insert into denue.catalogorural values
    ('010010096', 'Agua Azul', '01', '001'),
    ('010010120', 'Cañada Honda', '01', '001'),
    ('110200150', 'La Laborcita', '11', '020');

-- The searches
insert into denue.clasefull_a (id, tipo, dscbuscador) values
    ('311811', 'Clase', 'Panificación industrial'),
    ('311812', 'Clase', 'Panificación tradicional'),
    ('311830', 'Clase', 'Elaboración de tortillas de maíz'),
    ('461110', 'Clase', 'Comercio al por menor en tiendas de abarrotes');
update denue.clasefull_a set spvector = to_tsvector('spanish', convierte(dscbuscador));
insert into denue.geofull_n (clave, tipo, descripcion, referencia, the_geom) values
    ('01', 'Estado', 'Aguascalientes', '', ST_GeomFromText('POINT(-102.29 21.88)', 4326)),
    ('01001', 'Municipio', 'Aguascalientes', 'Aguascalientes', ST_GeomFromText('POINT(-102.30 21.87)', 4326)),
    ('11020', 'Municipio', 'León', 'Guanajuato', ST_GeomFromText('POINT(-101.68 21.12)', 4326)),
    ('110200001', 'Localidad', 'León de los Aldama', 'León, Guanajuato', ST_GeomFromText('POINT(-101.67 21.13)', 4326)),
    ('32', 'Estado', 'Zacatecas', '', ST_GeomFromText('POINT(-102.58 22.77)', 4326));
update denue.geofull_n set spvector = to_tsvector('spanish', convierte(descripcion || ' ' || referencia));

-- DENUE establishments in León
insert into denue.establecimientos_leon values
    ('1001', '1', ST_GeomFromText('POINT(-101.680 21.120)', 4326)),
    ('1002', '1', ST_GeomFromText('POINT(-101.690 21.130)', 4326)),
    ('1003', '2', ST_GeomFromText('POINT(-101.700 21.100)', 4326));

-- Census variables and the geographic catalogue
insert into cp2010scincen.catalogo_variables values
    (1, 'Población total', 'pobtot'),
    (2, 'Población femenina', 'pobfem'),
    (3, 'Población masculina', 'pobmas');
insert into cp2010scince.catalogo_geo (clave, nombre, referencia, tabla, the_geom, punto, tipon) values
    ('01', 'Aguascalientes', '', 'cp2010scince.estatal2010',
        ST_GeomFromText('POLYGON((-102.9 21.6,-102.9 22.5,-101.8 22.5,-101.8 21.6,-102.9 21.6))', 4326),
        ST_GeomFromText('POINT(-102.29 21.88)', 4326), 1),
    ('01001', 'Aguascalientes', 'Aguascalientes', 'cp2010scince.municipal2010',
        ST_GeomFromText('POLYGON((-102.5 21.7,-102.5 22.0,-102.0 22.0,-102.0 21.7,-102.5 21.7))', 4326),
        ST_GeomFromText('POINT(-102.30 21.87)', 4326), 2),
    ('11020', 'León', 'Guanajuato', 'cp2010scince.municipal2010',
        ST_GeomFromText('POLYGON((-101.9 20.9,-101.9 21.3,-101.4 21.3,-101.4 20.9,-101.9 20.9))', 4326),
        ST_GeomFromText('POINT(-101.68 21.12)', 4326), 2);
update cp2010scince.catalogo_geo set spvector = to_tsvector('solbevik', convierte(nombre || ' ' || referencia));

-- Census tables
insert into cp2010scince.estatal2010 (clavegeo, nom_ent, the_geom, pobtot, pobfem, pobmas) values
    ('01', 'Aguascalientes', ST_GeomFromText('POLYGON((-102.9 21.6,-102.9 22.5,-101.8 22.5,-101.8 21.6,-102.9 21.6))', 4326), 1184996, 607497, 577499),
    ('11', 'Guanajuato', ST_GeomFromText('POLYGON((-102.1 19.9,-102.1 21.8,-99.6 21.8,-99.6 19.9,-102.1 19.9))', 4326), 5486372, 2846740, 2639632),
    ('32', 'Zacatecas', ST_GeomFromText('POLYGON((-104.4 21.0,-104.4 25.1,-100.8 25.1,-100.8 21.0,-104.4 21.0))', 4326), 1490668, 763771, 726897);
insert into cp2010scince.municipal2010 (clavegeo, nom_mun, the_geom, pobtot, pobfem, pobmas) values
    ('01001', 'Aguascalientes', ST_GeomFromText('POLYGON((-102.5 21.7,-102.5 22.0,-102.0 22.0,-102.0 21.7,-102.5 21.7))', 4326), 797010, 410257, 386753),
    ('01005', 'Jesús María', ST_GeomFromText('POLYGON((-102.5 22.0,-102.5 22.2,-102.2 22.2,-102.2 22.0,-102.5 22.0))', 4326), 99590, 50658, 48932),
    ('11020', 'León', ST_GeomFromText('POLYGON((-101.9 20.9,-101.9 21.3,-101.4 21.3,-101.4 20.9,-101.9 20.9))', 4326), 1436480, 737736, 698744);
