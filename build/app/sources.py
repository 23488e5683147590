"""Copies src/main/java into target/src, leaving out the files that build/not-built.txt lists
(paths under src/main/java, '#' comments), so that the build takes the files that compile."""
import os, shutil, sys

here = os.path.dirname(os.path.abspath(__file__))
root = os.path.dirname(os.path.dirname(here))
src, dst = os.path.join(root, "src/main/java"), os.path.join(here, "target/src")
with open(os.path.join(root, "build/not-built.txt")) as f:
    skip = {l.split("#")[0].strip() for l in f} - {""}
shutil.rmtree(dst, ignore_errors=True)
for d, _, files in os.walk(src):
    for name in files:
        rel = os.path.relpath(os.path.join(d, name), src)
        if rel not in skip and not any(rel.startswith(s.rstrip("*")) for s in skip if s.endswith("*")):
            os.makedirs(os.path.join(dst, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(src, rel), os.path.join(dst, rel))
