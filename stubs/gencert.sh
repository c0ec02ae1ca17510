#!/bin/sh
# Stand-in for the SDK's GenCert.exe, which cannot be had here; it uses the machine's openssl.
# Usage: GenCert.exe -casign -passwordin P -passwordout Q -issuer I -subject S -keyin K -keyout KO -file C
# Makes a new RSA private key in KO locked with Q, and a PEM certificate in C for subject CN=S,
# issued by CN=I and signed with the key in K unlocked by P. Exits non-zero on failure.
while [ $# -gt 0 ]; do
	case $1 in
	-casign) shift ;;
	-passwordin) pin=$2; shift 2 ;;
	-passwordout) pout=$2; shift 2 ;;
	-issuer) issuer=$2; shift 2 ;;
	-subject) subject=$2; shift 2 ;;
	-keyin) keyin=$2; shift 2 ;;
	-keyout) keyout=$2; shift 2 ;;
	-file) cert=$2; shift 2 ;;
	*) echo "GenCert.exe: unknown option $1" >&2; exit 2 ;;
	esac
done
[ -n "$pin" ] && [ -n "$pout" ] && [ -n "$issuer" ] && [ -n "$subject" ] && [ -n "$keyin" ] \
	&& [ -n "$keyout" ] && [ -n "$cert" ] || { echo "GenCert.exe: missing option" >&2; exit 2; }
work=$(mktemp -d) || exit 1
trap 'rm -rf "$work"' EXIT
# The issuer's certificate is not at hand, so a self-signed one named I is made from K to sign with.
openssl req -new -x509 -key "$keyin" -passin "pass:$pin" -subj "/CN=$issuer" -days 3650 \
	-out "$work/issuer.pem" &&
openssl genpkey -algorithm RSA -pkeyopt rsa_keygen_bits:2048 -aes256 -pass "pass:$pout" \
	-out "$keyout" 2>/dev/null &&
openssl req -new -key "$keyout" -passin "pass:$pout" -subj "/CN=$subject" -out "$work/req.pem" &&
openssl x509 -req -in "$work/req.pem" -CA "$work/issuer.pem" -CAkey "$keyin" -passin "pass:$pin" \
	-set_serial "0x$(openssl rand -hex 8)" -days 3650 -sha256 -out "$cert"
