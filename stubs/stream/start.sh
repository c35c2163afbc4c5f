#!/usr/bin/env bash
# Starts the stand-in for the stream server (cz.tordara.stream.standin.StreamStandIn): a socket on 127.0.0.1
# serving stream table 999, Aron's status bar, from the rows of fioowner.moses_status in the database stand-in
# (stubs/db/start.sh must be running), with changes as they are made and a heartbeat. Needs the build
# (mvn package: target/*.jar and target/lib). Safe to run again: it does nothing while its server runs.
#   ARON_STREAM_PORT  port (default 15999; the sample aron.cfg's STREAM_SERVER_LIST2)
#   ARON_DB_PORT      port of the database stand-in (default 55432)
set -euo pipefail

HERE="$(cd "$(dirname "$0")" && pwd)"
ROOT="$(cd "$HERE/../.." && pwd)"
PORT="${ARON_STREAM_PORT:-15999}"
DB_PORT="${ARON_DB_PORT:-55432}"
PIDFILE="/tmp/aron-stream-$PORT.pid"

if [ -f "$PIDFILE" ] && kill -0 "$(cat "$PIDFILE")" 2>/dev/null; then
    echo "Stream stand-in already runs on 127.0.0.1:$PORT"
    exit 0
fi
CP="$(ls "$ROOT"/target/*.jar | head -1):$ROOT/target/lib/*"
nohup java -cp "$CP" cz.tordara.stream.standin.StreamStandIn "$PORT" "jdbc:postgresql://127.0.0.1:$DB_PORT/obchod" \
    > "/tmp/aron-stream-$PORT.log" 2>&1 &
echo $! > "$PIDFILE"
sleep 2
cat "/tmp/aron-stream-$PORT.log"
