#!/usr/bin/env bash
# Stops the stream stand-in started by start.sh.
set -euo pipefail

PIDFILE="/tmp/aron-stream-${ARON_STREAM_PORT:-15999}.pid"
if [ -f "$PIDFILE" ]; then
    kill "$(cat "$PIDFILE")" 2>/dev/null || true
    rm -f "$PIDFILE"
fi
