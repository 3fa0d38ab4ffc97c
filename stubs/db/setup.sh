#!/usr/bin/env bash
# Stand-in for the production database: makes bdgeoestadistico afresh on this machine's
# PostgreSQL from db/schema.sql and the stand-in functions and sample rows beside this script.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
top=$(cd "$here/../.." && pwd)
if ! ls /usr/share/postgresql/15/contrib/postgis-3*/legacy.sql >/dev/null 2>&1; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql-15-postgis-3 >/dev/null
fi
pg_isready -q -h 127.0.0.1 || pg_ctlcluster --skip-systemctl-redirect 15 main start
psql="psql -X -q -v ON_ERROR_STOP=1 -h 127.0.0.1 -U postgres"
$psql -d postgres -c "drop database if exists bdgeoestadistico" -c "create database bdgeoestadistico"
$psql -d bdgeoestadistico -c "set client_min_messages = warning" -c "create extension postgis" \
    -f "$(ls /usr/share/postgresql/15/contrib/postgis-3*/legacy.sql | head -n 1)" \
    -f "$top/db/schema.sql" -f "$here/functions.sql" -f "$here/data.sql"
