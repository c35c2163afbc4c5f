#!/usr/bin/env bash
# Starts the stand-in for the Kusto quote servers (cz.tordara.kusto.standin.KustoStandIn): RMI on
# 127.0.0.1, answering current quotes, market depth, trading days, quote history and trades from the database stand-in
# (stubs/db/start.sh must be running). Needs the build (mvn package: target/*.jar and target/lib).
# Safe to run again: it does nothing while its server runs.
#   ARON_KUSTO_PORT  RMI port (default 15099; the sample aron.cfg's URL_KUSTO)
#   ARON_DB_PORT     port of the database stand-in (default 55432)
set -euo pipefail

HERE="$(cd "$(dirname "$0")" && pwd)"
ROOT="$(cd "$HERE/../.." && pwd)"
PORT="${ARON_KUSTO_PORT:-15099}"
DB_PORT="${ARON_DB_PORT:-55432}"
PIDFILE="/tmp/aron-kusto-$PORT.pid"

if [ -f "$PIDFILE" ] && kill -0 "$(cat "$PIDFILE")" 2>/dev/null; then
    echo "Kusto stand-in already runs on rmi://127.0.0.1:$PORT/"
    exit 0
fi
CP="$(ls "$ROOT"/target/*.jar | head -1):$ROOT/target/lib/*"
nohup java -cp "$CP" cz.tordara.kusto.standin.KustoStandIn "$PORT" "jdbc:postgresql://127.0.0.1:$DB_PORT/obchod" \
    > "/tmp/aron-kusto-$PORT.log" 2>&1 &
echo $! > "$PIDFILE"
sleep 2
cat "/tmp/aron-kusto-$PORT.log"
