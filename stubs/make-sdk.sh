#!/bin/bash
# Lays out a stand-in SDK folder from the stand-ins in this folder and prints its path, so that
# `export BADA_SDK_HOME=$(bash stubs/make-sdk.sh DIR)` works. The tools find the SDK's files at
# BADA_SDK_HOME/Tools\sbuild\NAME; on this machine the backslashes are part of the file's name.
# The root private key is made anew with openssl, locked with conf.ini's PASSWD_OF_ISSUER_FOR_CA;
# the CA and developer certificates are left for FSigning to make through GenCert.exe.
set -e
[ $# -eq 1 ] || { echo "usage: make-sdk.sh DIR" >&2; exit 2; }
stubs=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$1"
sdk=$(cd "$1" && pwd)
tools="$sdk/Tools\\sbuild\\"
rm -f "$tools"*
cp "$stubs/conf.ini" "${tools}conf.ini"
install -m 755 "$stubs/edg_bada.py" "${tools}edg_bada.exe"
install -m 755 "$stubs/signing.sh" "${tools}signing.exe"
install -m 755 "$stubs/gencert.sh" "${tools}GenCert.exe"
password=$(sed -n 's/^PASSWD_OF_ISSUER_FOR_CA=//p' "$stubs/conf.ini")
openssl genpkey -algorithm RSA -pkeyopt rsa_keygen_bits:2048 -aes256 -pass "pass:$password" \
	-out "${tools}rootCAPriKey.pem" 2>/dev/null
echo "$sdk"
