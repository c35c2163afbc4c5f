#!/usr/bin/env bash
# Starts the stand-in for the Sklipek document store (cz.tordara.sklipek.standin.SklipekStandIn): the SOAP services
# Sklipek, VzorySmluvSklipek and CdcpSklipek and the document download link on 127.0.0.1, documents kept in memory;
# template type names and document tokens come from the database stand-in (stubs/db/start.sh must be running).
# Needs the build (mvn package: target/*.jar and target/lib). Safe to run again: it does nothing while its
# server runs.
#   ARON_SKLIPEK_PORT  HTTP port (default 19080; the sample aron.cfg's URL_*_SKLIPEK)
#   ARON_DB_PORT       port of the database stand-in (default 55432)
set -euo pipefail

HERE="$(cd "$(dirname "$0")" && pwd)"
ROOT="$(cd "$HERE/../.." && pwd)"
PORT="${ARON_SKLIPEK_PORT:-19080}"
DB_PORT="${ARON_DB_PORT:-55432}"
PIDFILE="/tmp/aron-sklipek-$PORT.pid"

if [ -f "$PIDFILE" ] && kill -0 "$(cat "$PIDFILE")" 2>/dev/null; then
    echo "Sklipek stand-in already runs on http://127.0.0.1:$PORT/sklipek/ws/"
    exit 0
fi
CP="$(ls "$ROOT"/target/*.jar | head -1):$ROOT/target/lib/*"
nohup java -cp "$CP" cz.tordara.sklipek.standin.SklipekStandIn "$PORT" "jdbc:postgresql://127.0.0.1:$DB_PORT/obchod" \
    > "/tmp/aron-sklipek-$PORT.log" 2>&1 &
echo $! > "$PIDFILE"
sleep 3
cat "/tmp/aron-sklipek-$PORT.log"
