#!/usr/bin/env bash
# Stops the Sklipek stand-in started by start.sh.
set -euo pipefail

PIDFILE="/tmp/aron-sklipek-${ARON_SKLIPEK_PORT:-19080}.pid"
if [ -f "$PIDFILE" ]; then
    kill "$(cat "$PIDFILE")" 2>/dev/null || true
    rm -f "$PIDFILE"
fi
