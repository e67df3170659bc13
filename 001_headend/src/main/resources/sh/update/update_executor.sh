#!/bin/bash
# Starts update.sh detached, with the same arguments, so that it outlives the process it stops:
# update_executor.sh webAppFolder warFile backupDir startServerScript port startTime restUrl processId
here=$(cd "$(dirname "$0")" && pwd)
setsid nohup bash "$here/update.sh" "$@" > "$here/update.log" 2>&1 < /dev/null &
