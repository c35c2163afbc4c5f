#!/usr/bin/env bash
# Starts the stand-in for the Sybase servers: a PostgreSQL 15 cluster in a scratch folder,
# listening on 127.0.0.1, with the databases the sample configs name, the login for trying the
# programs and the procedures of stubs/db/*.sql. Safe to run again: it starts what is not
# running and loads the SQL anew (stored rows stay).
#   ARON_DB_DIR   scratch folder (default /tmp/aron-db)
#   ARON_DB_PORT  port (default 55432)
set -euo pipefail

HERE="$(cd "$(dirname "$0")" && pwd)"
DIR="${ARON_DB_DIR:-/tmp/aron-db}"
PORT="${ARON_DB_PORT:-55432}"
PGBIN=/usr/lib/postgresql/15/bin
DATABASES="obchod easysys_proc rms se"
LOGIN=aron
PASSWORD=aron

if [ ! -x "$PGBIN/initdb" ]; then
    if [ "$(id -u)" -ne 0 ]; then
        echo "PostgreSQL 15 is missing: apt-get install postgresql-15 (as root)" >&2
        exit 1
    fi
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql-15 >/dev/null
fi

# initdb and postgres refuse to run as root.
if [ "$(id -u)" -eq 0 ]; then
    as_pg() { runuser -u postgres -- "$@"; }
else
    as_pg() { "$@"; }
fi

mkdir -p "$DIR"
if [ "$(id -u)" -eq 0 ]; then
    chown postgres:postgres "$DIR"
fi
# One start at a time.
exec 9>"$DIR/start.lock"
flock 9

if [ ! -f "$DIR/data/PG_VERSION" ]; then
    as_pg "$PGBIN/initdb" -D "$DIR/data" -U postgres -E UTF8 --no-locale \
        --auth-local=trust --auth-host=scram-sha-256 >"$DIR/initdb.log"
fi

if ! as_pg "$PGBIN/pg_ctl" -D "$DIR/data" status >/dev/null 2>&1; then
    # 9>&-: the server must not inherit the lock, or every later start waits for it to stop.
    as_pg "$PGBIN/pg_ctl" -D "$DIR/data" -l "$DIR/server.log" -w -t 60 \
        -o "-p $PORT -k $DIR -c listen_addresses=127.0.0.1" start >/dev/null 9>&-
fi

psql_pg() { as_pg env PGOPTIONS="-c client_min_messages=warning" "$PGBIN/psql" -h "$DIR" -p "$PORT" -U postgres -X -q -v ON_ERROR_STOP=1 "$@"; }

psql_pg -d postgres <<SQL
DO \$\$ BEGIN
  IF NOT EXISTS (SELECT 1 FROM pg_roles WHERE rolname = '$LOGIN') THEN
    CREATE ROLE $LOGIN LOGIN;
  END IF;
END \$\$;
ALTER ROLE $LOGIN WITH LOGIN PASSWORD '$PASSWORD';
SQL

for db in $DATABASES; do
    if [ -z "$(psql_pg -d postgres -tA -c "SELECT 1 FROM pg_database WHERE datname = '$db'")" ]; then
        psql_pg -d postgres -c "CREATE DATABASE $db"
    fi
    # One transaction per database: a program working meanwhile sees the old procedures or the
    # new ones, never none.
    cat "$HERE"/*.sql | psql_pg -d "$db" --single-transaction >/dev/null
done

echo "database stand-in on 127.0.0.1:$PORT (databases: $DATABASES; login $LOGIN/$PASSWORD; folder $DIR)"
