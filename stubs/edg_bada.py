#!/usr/bin/env python3
# Stand-in for the SDK's source parser (edg_bada.exe), a C++ front end that cannot be had here.
# It does no real C++ analysis: it reads a preprocessed source line by line and finds names
# written before '(' with plain patterns.
# Usage: edg_bada.exe INPUT DEF CALL STRING. It overwrites the three output files:
#   DEF    one line per function INPUT defines (name, parameter list, then '{' on that line or the next)
#   CALL   one line per call: name;path;line;args, args as comma-separated "type value" pairs; the
#          type is always the word "expr", the value is the argument's text without spaces, and
#          the ',' and ';' that the line format uses are dropped from it
#   STRING one line per string literal: path;line;text
# Lines that start with '#' are skipped; a call's arguments are read on its own line only.
# Exits 1 when INPUT cannot be read.
import re
import sys

KEYWORDS = {"if", "for", "while", "switch", "return", "sizeof", "catch"}
LITERAL = re.compile(r'"((?:\\.|[^"\\])*)"|\'(?:\\.|[^\'\\])*\'')
NAME = re.compile(r'((?:[A-Za-z_]\w*\s*::\s*)*~?[A-Za-z_]\w*)\s*\(')


def arguments(text):
    """Spans of the arguments in the text after '(', split at top-level commas up to the
    matching ')', and the text after that ')'."""
    spans, depth, start = [], 0, 0
    for pos, c in enumerate(text):
        if c in "([{":
            depth += 1
        elif c in ")]}":
            if depth == 0:
                return spans + [(start, pos)], text[pos + 1:]
            depth -= 1
        elif c == "," and depth == 0:
            spans.append((start, pos))
            start = pos + 1
    return spans + [(start, len(text))], ""


def main(input_file, def_file, call_file, string_file):
    try:
        with open(input_file, encoding="utf-8", errors="replace") as f:
            lines = f.read().split("\n")
    except OSError as e:
        print("edg_bada: cannot read %s: %s" % (input_file, e), file=sys.stderr)
        return 1
    defs, calls, strings = [], [], []
    for number, line in enumerate(lines, 1):
        if line.lstrip().startswith("#"):
            continue
        # Literals are recorded, then blanked so that their text is not read as code.
        code = line
        for m in LITERAL.finditer(line):
            if m.group(1) is not None:
                strings.append("%s;%d;%s" % (input_file, number, m.group(1)))
            code = code[:m.start()] + "_" * (m.end() - m.start()) + code[m.end():]
        for m in NAME.finditer(code):
            name = re.sub(r"\s+", "", m.group(1))
            if name in KEYWORDS:
                continue
            spans, rest = arguments(code[m.end():])
            following = lines[number].strip() if number < len(lines) else ""
            if rest.strip().startswith("{") or (not rest.strip() and following.startswith("{")):
                defs.append(name)
                continue
            values = []
            for start, end in spans:
                value = re.sub(r"[\s,;]", "", line[m.end() + start:m.end() + end])
                if value:
                    values.append("expr " + value)
            calls.append("%s;%s;%d;%s" % (name, input_file, number, ", ".join(values)))
    for path, rows in ((def_file, defs), (call_file, calls), (string_file, strings)):
        with open(path, "w", encoding="utf-8") as f:
            f.write("".join(row + "\n" for row in rows))
    return 0


if __name__ == "__main__":
    if len(sys.argv) != 5:
        print("usage: edg_bada.exe INPUT DEF CALL STRING", file=sys.stderr)
        sys.exit(2)
    sys.exit(main(*sys.argv[1:]))
