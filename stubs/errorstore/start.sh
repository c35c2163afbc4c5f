#!/usr/bin/env bash
# Starts the stand-in for the error stores of Aron and Easysys (cz.tordara.errorstore.standin.ErrorStoreStandIn): the
# HTTP proxy of the sample configs' ERROR_STORE_PROXY on 127.0.0.1. It takes CONNECT to errorstore.example and
# errors.example and answers there itself, over TLS with a self-signed certificate for both names that this script
# makes once with keytool in its scratch folder. The programs trust it through the trust store made beside it:
#   -Djavax.net.ssl.trustStore=$DIR/truststore.p12 -Djavax.net.ssl.trustStorePassword=errorstore
# The reports (zip and text) are kept in $DIR/reports. Needs the build (mvn package: target/*.jar). Safe to run
# again: it does nothing while its server runs.
#   ARON_ERRORSTORE_PORT  proxy port (default 13128; the sample configs' ERROR_STORE_PROXY)
#   ARON_ERRORSTORE_DIR   scratch folder (default /tmp/aron-errorstore)
set -euo pipefail

HERE="$(cd "$(dirname "$0")" && pwd)"
ROOT="$(cd "$HERE/../.." && pwd)"
PORT="${ARON_ERRORSTORE_PORT:-13128}"
DIR="${ARON_ERRORSTORE_DIR:-/tmp/aron-errorstore}"
PASS=errorstore
PIDFILE="$DIR/errorstore-$PORT.pid"

mkdir -p "$DIR/reports"
if [ -f "$PIDFILE" ] && kill -0 "$(cat "$PIDFILE")" 2>/dev/null; then
    echo "Error store stand-in already runs on 127.0.0.1:$PORT"
    exit 0
fi
if [ ! -f "$DIR/truststore.p12" ]; then
    keytool -genkeypair -alias errorstore -keyalg RSA -keysize 2048 -validity 3650 -dname CN=errorstore.example \
        -ext SAN=dns:errorstore.example,dns:errors.example -storetype PKCS12 -keystore "$DIR/errorstore.p12" \
        -storepass "$PASS" -keypass "$PASS"
    keytool -exportcert -rfc -alias errorstore -keystore "$DIR/errorstore.p12" -storepass "$PASS" -file "$DIR/errorstore.crt"
    keytool -importcert -noprompt -alias errorstore -file "$DIR/errorstore.crt" -storetype PKCS12 \
        -keystore "$DIR/truststore.p12" -storepass "$PASS"
fi
nohup java -cp "$(ls "$ROOT"/target/*.jar | head -1)" cz.tordara.errorstore.standin.ErrorStoreStandIn "$PORT" \
    "$DIR/reports" "$DIR/errorstore.p12" "$PASS" > "$DIR/errorstore-$PORT.log" 2>&1 &
echo $! > "$PIDFILE"
sleep 2
cat "$DIR/errorstore-$PORT.log"
