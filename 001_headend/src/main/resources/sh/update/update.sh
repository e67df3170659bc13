#!/bin/bash
# Installs a new war: stops processId, copies webAppFolder into backupDir, puts warFile into
# webAppFolder, runs startServerScript, waits startTime seconds and asks
# http://localhost:port + restUrl. If the war can't be put in place or that fails, the backup is
# put back and the server started again.
# update.sh webAppFolder warFile backupDir startServerScript port startTime restUrl processId
webAppFolder=${1%/}
warFile=$2
backupDir=$3
startServerScript=$4
port=$5
startTime=$6
restUrl=$7
processId=$8

# an unknown id (-1) is no process: kill would take it for every process
if [[ "$processId" =~ ^[1-9][0-9]*$ ]]; then
    kill "$processId" 2> /dev/null
    for i in $(seq 30); do
        kill -0 "$processId" 2> /dev/null || break
        sleep 1
    done
    kill -9 "$processId" 2> /dev/null
fi

backup="$backupDir/$(basename "$webAppFolder")"
rm -rf "$backup"
mkdir -p "$backupDir"
if ! cp -a "$webAppFolder" "$backupDir/"; then
    nohup bash "$startServerScript" > /dev/null 2>&1 &
    echo "no backup could be made; the server is started again unchanged"
    exit 1
fi
if cp "$warFile" "$webAppFolder/"; then
    nohup bash "$startServerScript" > /dev/null 2>&1 &
    sleep "$startTime"
    if curl -fs -o /dev/null "http://localhost:$port$restUrl"; then
        echo "update done"
        exit 0
    fi
fi
rm -rf "$webAppFolder"
cp -a "$backup" "$webAppFolder"
nohup bash "$startServerScript" > /dev/null 2>&1 &
echo "the new version did not answer; the backup is restored"
