#!/usr/bin/env bash
# Stops the error store stand-in started by start.sh; its certificate and the reports stay in the scratch folder.
set -euo pipefail

PIDFILE="${ARON_ERRORSTORE_DIR:-/tmp/aron-errorstore}/errorstore-${ARON_ERRORSTORE_PORT:-13128}.pid"
if [ -f "$PIDFILE" ]; then
    kill "$(cat "$PIDFILE")" 2>/dev/null || true
    rm -f "$PIDFILE"
fi
