#!/usr/bin/env bash
# Stops the Kusto stand-in started by start.sh.
set -euo pipefail

PIDFILE="/tmp/aron-kusto-${ARON_KUSTO_PORT:-15099}.pid"
if [ -f "$PIDFILE" ]; then
    kill "$(cat "$PIDFILE")" 2>/dev/null || true
    rm -f "$PIDFILE"
fi
