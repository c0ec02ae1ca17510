#!/bin/sh
# Stand-in for the SDK's signing.exe, which cannot be had here; it uses the machine's openssl.
# Usage: signing.exe KEY PASSWORD OUT FILE...
# Signs the FILEs, concatenated in the order given, with SHA256withRSA and the private key in KEY
# unlocked by PASSWORD, and writes the raw signature to OUT. Exits non-zero when a file or the key
# cannot be read or the password is wrong.
[ $# -ge 4 ] || { echo "usage: signing.exe KEY PASSWORD OUT FILE..." >&2; exit 2; }
key=$1 password=$2 out=$3
shift 3
data=$(mktemp) || exit 1
trap 'rm -f "$data"' EXIT
cat -- "$@" > "$data" || exit 1
openssl dgst -sha256 -sign "$key" -passin "pass:$password" -out "$out" "$data"
