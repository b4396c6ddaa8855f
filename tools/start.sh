#!/usr/bin/env bash
# Starts the app here (README, "Start"): the backend stand-in and the app under Robolectric.
# usage: [STUBS_LOCATION=lat,lng[,city[,district]]] tools/start.sh [activity class | lorrevo-protocol:// link] [png file]
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile
mvn -q -B exec:exec -Dexec.executable=java -Dexec.classpathScope=test \
  -Dexec.args="-Drobolectric.usePreinstrumentedJars=false -Xmx4g --add-opens java.base/java.io=ALL-UNNAMED -Dstart.target=${1:-} -Dstart.png=${2:-target/screen.png} -Dstubs.location=${STUBS_LOCATION:-} -classpath %classpath com.lorrevo.mobile.Start"
