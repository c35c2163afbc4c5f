#!/usr/bin/env bash
# Stops the database stand-in started by start.sh (its folder stays; delete it to start afresh).
set -euo pipefail

DIR="${ARON_DB_DIR:-/tmp/aron-db}"
PGBIN=/usr/lib/postgresql/15/bin

if [ ! -f "$DIR/data/PG_VERSION" ]; then
    exit 0
fi
if [ "$(id -u)" -eq 0 ]; then
    as_pg() { runuser -u postgres -- "$@"; }
else
    as_pg() { "$@"; }
fi
if as_pg "$PGBIN/pg_ctl" -D "$DIR/data" status >/dev/null 2>&1; then
    as_pg "$PGBIN/pg_ctl" -D "$DIR/data" -m fast -w stop >/dev/null
fi
