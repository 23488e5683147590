#!/usr/bin/env bash
# Runs the KPS backend stand-in. `run.sh` serves in the foreground, `run.sh start` in the background
# (work/server.pid, work/server.log; returns once it answers), `run.sh stop` stops it, `run.sh setup`
# only makes work/ (certificate, trust store, hosts file, media). Needs python3, openssl, keytool,
# espeak-ng and lame. Port: KPS_SERVER_PORT (default 443).
set -euo pipefail
cd "$(dirname "$0")"
W=work
PORT=${KPS_SERVER_PORT:-443}
ADDR=${KPS_SERVER_ADDR:-127.0.0.1}  # another loopback address lets a second work tree test beside
HOSTS="auth.service.example service.example api.service.example kps.api.example reports.example api2.branch.io"

running() { [ -f $W/server.pid ] && kill -0 "$(cat $W/server.pid)" 2>/dev/null; }

stop() {
  if running; then
    local pid; pid=$(cat $W/server.pid)
    kill "$pid"
    for _ in $(seq 50); do kill -0 "$pid" 2>/dev/null || break; sleep 0.1; done
    kill -0 "$pid" 2>/dev/null && kill -9 "$pid"
    echo "kps-server stopped"
  fi
  rm -f $W/server.pid
}

setup() {
  mkdir -p $W
  san=$(printf 'DNS:%s,' $HOSTS)DNS:localhost  # made anew when missing or when its SAN lacks a host
  if [ ! -s $W/server.key ] || ! openssl x509 -in $W/server.pem -noout -ext subjectAltName 2>/dev/null | tr -d ' \n' | grep -qF "$san"; then
    openssl req -x509 -newkey rsa:2048 -nodes -sha256 -days 3650 -subj "/CN=KPS server stand-in" \
      -addext "subjectAltName=$san,IP:127.0.0.1" -keyout $W/server.key -out $W/server.pem 2>/dev/null
    rm -f $W/truststore.p12
  fi
  [ -s $W/truststore.p12 ] || keytool -importcert -noprompt -alias kps-server -file $W/server.pem \
    -keystore $W/truststore.p12 -storetype PKCS12 -storepass changeit >/dev/null
  for h in localhost $HOSTS; do echo "$ADDR $h"; done > $W/hosts
  python3 server.py --gen-media
}

# prints the pid of the server answering on $PORT, if any
probe() {
  python3 -c "import http.client,ssl,json
x=ssl.create_default_context(cafile='$W/server.pem'); x.check_hostname=False
c=http.client.HTTPSConnection('$ADDR',$PORT,context=x,timeout=2); c.request('GET','/healthz')
print(json.load(c.getresponse())['pid'])" 2>/dev/null
}

case "${1:-run}" in
  stop) stop ;;
  setup) setup ;;
  start)
    setup
    if running; then echo "kps-server already running (pid $(cat $W/server.pid))"; exit 0; fi
    nohup python3 server.py </dev/null >$W/server.log 2>&1 &
    echo $! > $W/server.pid
    for _ in $(seq 100); do
      if [ "$(probe)" = "$(cat $W/server.pid)" ]; then echo "kps-server started (pid $(cat $W/server.pid), port $PORT)"; exit 0; fi
      running || { cat $W/server.log >&2; rm -f $W/server.pid; echo "kps-server failed to start" >&2; exit 1; }
      sleep 0.1
    done
    echo "kps-server did not answer; see $W/server.log" >&2; stop; exit 1 ;;
  run) setup; exec python3 server.py ;;
  *) echo "usage: $0 [run|start|stop|setup]" >&2; exit 2 ;;
esac
