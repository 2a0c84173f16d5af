#!/usr/bin/env bash
# Stand-in for the robot's board, a device that is not rebuilt here. As root, it makes two serial
# ports, /dev/ttyUSB0 and /dev/ttyUSB1, with socat, and prints each byte that arrives on them after
# the port's name. Given a command, it runs that command with the ports open, then closes them;
# given none, it runs until stopped.
pids=
for port in /dev/ttyUSB0 /dev/ttyUSB1; do
  socat -u pty,raw,echo=0,link=$port - > >(while IFS= read -r -n1 c; do echo "$port: $c"; done) &
  pids="$pids $!"
done
trap 'kill $pids 2>/dev/null' EXIT
while [ ! -e /dev/ttyUSB0 ] || [ ! -e /dev/ttyUSB1 ]; do sleep 0.1; done
if [ $# -gt 0 ]; then "$@"; else wait; fi
