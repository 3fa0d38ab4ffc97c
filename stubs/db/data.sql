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

-- Census tables; the mgnv5 tables count one place more than the census tables hold
insert into cp2010scince.estatal2010 (clavegeo, nom_ent, the_geom, pobtot, pobfem, pobmas) values
    ('01', 'Aguascalientes', ST_MakeEnvelope(-102.5, 21.7, -102.1, 22.1, 4326), 1184996, 607497, 577499),
    ('02', 'Baja California', ST_MakeEnvelope(-115.7, 32.4, -115.3, 32.8, 4326), 3155070, 1563460, 1591610),
    ('03', 'Baja California Sur', ST_MakeEnvelope(-110.5, 23.9, -110.1, 24.3, 4326), 637026, 311593, 325433),
    ('05', 'Coahuila de Zaragoza', ST_MakeEnvelope(-101.2, 25.2, -100.8, 25.6, 4326), 2748391, 1384133, 1364258),
    ('09', 'Distrito Federal', ST_MakeEnvelope(-99.3, 19.2, -98.9, 19.6, 4326), 8851080, 4617297, 4233783),
    ('11', 'Guanajuato', ST_MakeEnvelope(-101.5, 20.8, -101.1, 21.2, 4326), 5486372, 2846740, 2639632),
    ('14', 'Jalisco', ST_MakeEnvelope(-103.5, 20.5, -103.1, 20.9, 4326), 7350682, 3750041, 3600641),
    ('19', 'Nuevo León', ST_MakeEnvelope(-100.5, 25.5, -100.1, 25.9, 4326), 4653458, 2333273, 2320185),
    ('31', 'Yucatán', ST_MakeEnvelope(-89.8, 20.8, -89.4, 21.2, 4326), 1955577, 992244, 963333),
    ('32', 'Zacatecas', ST_MakeEnvelope(-102.8, 22.6, -102.4, 23, 4326), 1490668, 763771, 726897);
insert into cp2010scince.municipal2010 (clavegeo, nom_mun, the_geom, pobtot, pobfem, pobmas, val_marg) values
    ('01001', 'Aguascalientes', ST_MakeEnvelope(-102.32, 21.86, -102.28, 21.9, 4326), 797010, 410257, 386753, 5),
    ('01002', 'Asientos', ST_MakeEnvelope(-102.12, 22.18, -102.08, 22.22, 4326), 45492, 23085, 22407, 2),
    ('01003', 'Calvillo', ST_MakeEnvelope(-102.72, 21.83, -102.68, 21.87, 4326), 54136, 27866, 26270, 3),
    ('01004', 'Cosío', ST_MakeEnvelope(-102.32, 22.35, -102.28, 22.39, 4326), 15042, 7720, 7322, 3),
    ('01005', 'Jesús María', ST_MakeEnvelope(-102.37, 22.08, -102.33, 22.12, 4326), 99590, 50658, 48932, 4),
    ('01006', 'Pabellón de Arteaga', ST_MakeEnvelope(-102.3, 22.13, -102.26, 22.17, 4326), 41862, -6, 20421, 4),
    ('01007', 'Rincón de Romos', ST_MakeEnvelope(-102.34, 22.21, -102.3, 22.25, 4326), 49156, -8, 24126, 3),
    ('01008', 'San José de Gracia', ST_MakeEnvelope(-102.47, 22.13, -102.43, 22.17, 4326), 8443, -9, 4181, 2),
    ('01009', 'Tepezalá', ST_MakeEnvelope(-102.19, 22.2, -102.15, 22.24, 4326), 19668, 9977, 9691, -15),
    ('11015', 'Guanajuato', ST_MakeEnvelope(-101.27, 21, -101.23, 21.04, 4326), 171709, 88510, 83199, 5),
    ('11020', 'León', ST_MakeEnvelope(-101.7, 21.1, -101.66, 21.14, 4326), 1436480, 737736, 698744, 5),
    ('11031', 'Purísima del Rincón', ST_MakeEnvelope(-101.9, 21.02, -101.86, 21.06, 4326), 68795, 35502, 33293, 1);
insert into mgnv5.estados_n1 select clavegeo from cp2010scince.estatal2010 union all select '04';
insert into mgnv5.municipios_n1 select clavegeo from cp2010scince.municipal2010 union all select '01010';

-- Themes, with the filtro '' that the code expects
insert into temas.tema (idtema, nombre, datos, descripcion, proyecto, campo, filtro, tabla, filtroadd) values
    (1, 'Población total', null, 'Población total por entidad', 'cp2010scince', 'pobtot', '', 'cp2010scince.estatal2010', null),
    (2, 'Población femenina', null, 'Población femenina por municipio', 'cp2010scince', 'pobfem', '', 'cp2010scince.municipal2010', null),
    (3, 'Porcentaje de mujeres', null, 'Porcentaje de población femenina por entidad', 'cp2010scince', 'pobfem*100/pobtot', '', 'cp2010scince.estatal2010', null),
    (4, 'Estratos de población', null, 'Población total por entidad en dos estratos', 'cp2010scince', 'pobtot', '', 'cp2010scince.estatal2010',
        'when clavegeo in (''01'',''03'',''05'',''31'',''32'') then ''1'' when clavegeo in (''02'',''09'',''11'',''14'',''19'') then ''2'''),
    (5, 'Grado de marginación', null, 'Grado de marginación por municipio', 'cp2010scince', 'val_marg', '', 'cp2010scince.municipal2010', null),
    (6, 'Estratificación multivariada', '1:4,2:3,3:3|http://127.0.0.1:18081/estados.csv', 'Entidades en tres estratos del servicio de estratos',
        'cp2010scince', 'pobtot', '', 'cp2010scince.estatal2010', null),
    (7, 'Población de Aguascalientes', null, 'Población total por municipio de Aguascalientes', 'cp2010scince', 'pobtot',
        'cp2010scince.municipal2010.clavegeo like ''01%''', 'cp2010scince.municipal2010', null);

-- A saved map that leaves the entities of up to two million people
insert into temas.temamat (id, definicion, clausulawhen, filtro, signature, tabla) values
    (100, '0.0-2000000.0-255 0 0', '', 'pobtot > 2000000', 'ssdsad', 'cp2010scince.estatal2010');

-- Competitive cities
insert into ciudadescompetitivas.tema (idtema, nombre, datos, descripcion, proyecto, campo, filtro, tabla, filtroadd) values
    (1, 'Índice de competitividad', null, 'Índice de competitividad urbana', 'ciudadescompetitivas', 'indice', '', 'ciudadescompetitivas.ciudades', null);
insert into ciudadescompetitivas.ciudades (nombre, imagen, the_geom, indice) values
    ('Aguascalientes', 'ags.png', ST_MakeEnvelope(-102.4, 21.78, -102.2, 21.98, 4326), 61.5),
    ('León', 'leon.png', ST_MakeEnvelope(-101.78, 21.02, -101.58, 21.22, 4326), 55.2);

-- Indicators by entity that the clustering service groups
insert into cp2010scince.ent_2010 (ent, disc1, indi1, mig1, mor1, pob1) values
    ('01', 5.1, 0.2, 3.4, 2.9, 1.18),
    ('02', 4.3, 1.3, 9.8, 3.0, 3.16),
    ('03', 4.9, 1.6, 12.1, 2.6, 0.64),
    ('05', 5.2, 0.2, 3.1, 3.2, 2.75),
    ('09', 5.3, 1.4, 2.2, 3.8, 8.85),
    ('11', 5.6, 0.3, 2.0, 3.3, 5.49),
    ('14', 5.4, 0.7, 2.9, 3.4, 7.35),
    ('19', 4.4, 0.7, 4.5, 3.1, 4.65),
    ('20', 6.5, 34.2, 1.5, 3.7, 3.80),
    ('27', 5.8, 3.0, 4.1, 3.2, 2.24),
    ('31', 6.8, 51.2, 2.3, 3.8, 1.96),
    ('32', 6.4, 0.4, 2.4, 3.0, 1.49);

-- The same indicators by municipality, urban locality, urban AGEB and rural locality
insert into cp2010scince.mun_2010 (mun, disc1, indi1, mig1, mor1, pob1) values
    ('01001', 4.9, 0.2, 3.5, 2.8, 0.80),
    ('01002', 6.1, 0.1, 1.9, 3.1, 0.05),
    ('01003', 6.3, 0.1, 1.2, 3.2, 0.05),
    ('01005', 4.6, 0.3, 5.8, 2.5, 0.10),
    ('11015', 5.2, 0.4, 2.6, 3.0, 0.17),
    ('11020', 5.0, 0.3, 2.1, 3.1, 1.44),
    ('11031', 5.9, 0.2, 1.4, 3.3, 0.07);
insert into cp2010scince.loc_urb_2010 (loc, disc1, indi1, mig1, mor1, pob1) values
    ('010010001', 4.8, 0.2, 3.6, 2.8, 0.72),
    ('010020001', 6.0, 0.1, 1.8, 3.0, 0.01),
    ('010030001', 6.2, 0.1, 1.3, 3.1, 0.02),
    ('010050001', 4.7, 0.3, 5.2, 2.6, 0.02),
    ('110150001', 5.1, 0.4, 2.8, 2.9, 0.07),
    ('110200001', 4.9, 0.3, 2.2, 3.0, 1.24),
    ('110310001', 5.8, 0.2, 1.5, 3.2, 0.03);
insert into cp2010scince.ageb_urb_2010 (ageb, disc1, indi1, mig1, mor1, pob1) values
    ('0100100010229', 3.9, 0.1, 4.2, 2.1, 0.004),
    ('0100100010233', 4.4, 0.2, 3.1, 2.6, 0.006),
    ('010010001032A', 5.6, 0.3, 2.0, 3.4, 0.003),
    ('0100100010441', 6.8, 0.4, 1.1, 4.0, 0.005),
    ('1102000010109', 4.1, 0.2, 2.5, 2.4, 0.007),
    ('110200001011A', 5.3, 0.5, 1.7, 3.1, 0.002),
    ('1102000010232', 7.2, 0.6, 0.9, 4.3, 0.004);
insert into cp2010scince.loc_rural_2010 (loc, disc1, indi1, mig1, mor1, pob1) values
    ('010010096', 7.1, 0.1, 0.8, 3.9, 0.0005),
    ('010010120', 6.6, 0.2, 1.2, 3.6, 0.0009),
    ('010020010', 7.8, 0.1, 0.5, 4.2, 0.0003),
    ('010030025', 6.9, 0.3, 2.4, 3.7, 0.0011),
    ('110150040', 8.2, 0.2, 0.7, 4.5, 0.0004),
    ('110200150', 6.4, 0.4, 1.9, 3.5, 0.0016),
    ('110310012', 7.5, 0.1, 1.0, 4.1, 0.0007);
