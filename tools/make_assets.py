#!/usr/bin/python3
"""Makes the placeholder assets under src/main/assets from the names the code asks for.

Needs python3-pil, lame and vorbis-tools (oggenc), and the libGDX jar in ~/.m2.
Run from the repository root: /usr/bin/python3 tools/make_assets.py (Debian python3-pil)
"""
import glob, io, json, os, re, shutil, struct, subprocess, sys, tempfile, zipfile
from PIL import Image, ImageDraw, ImageFont

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src/main/java")
OUT = os.path.join(ROOT, "src/main/assets")
GAME = os.path.join(SRC, "com/selrelio/ultramanfly")

# Folders of GRes.get*Path (core/util/GRes.java).
IMG_DIR, FONT_DIR, SOUND_DIR, PARTICLE_DIR = "imgs/", "font/", "sound/", "particle/"
DATA_DIR, SHOOTER_DIR, MAP_DIR = "data/", "shooters/", "map/"
BONUS_PATH, DEC_PATH = "map/bonus%d.json", "map/dec%d.json"

FONT = ImageFont.load_default()


def out(path):
    p = os.path.join(OUT, path)
    os.makedirs(os.path.dirname(p), exist_ok=True)
    return p


def read(path):
    with open(path, encoding="utf-8", errors="replace") as f:
        return f.read()


def java_files():
    return glob.glob(os.path.join(SRC, "com/selrelio/**/*.java"), recursive=True)


# ---------------------------------------------------------------- images
def colour(name, pressed=False):
    h = sum(ord(c) * (i + 7) for i, c in enumerate(name))
    base = [(70, 110, 200), (60, 160, 90), (190, 120, 50), (150, 70, 160), (60, 150, 160), (170, 60, 70)][h % 6]
    return tuple(c // 2 for c in base) if pressed else base


def shape(w, h, name, pressed=False, digits=None):
    img = Image.new("RGBA", (w, h), (0, 0, 0, 0))
    d = ImageDraw.Draw(img)
    if digits:
        cell = w // len(digits)
        for i, ch in enumerate(digits):
            d.rectangle([i * cell, 0, (i + 1) * cell - 1, h - 1], outline=(255, 255, 255, 255))
            d.text((i * cell + cell // 2 - 3, h // 2 - 6), ch, fill=(255, 255, 0, 255), font=FONT)
        return img
    d.rounded_rectangle([0, 0, w - 1, h - 1], radius=min(w, h) // 5, fill=colour(name, pressed) + (255,),
                        outline=(255, 255, 255, 255))
    text = name + ("*" if pressed else "")
    d.text((4, h // 2 - 6), text[: max(1, w // 6)], fill=(255, 255, 255, 255), font=FONT)
    return img


def save_png(img, path):
    img.save(out(path), optimize=True)


def save_jpg(img, path):
    img.convert("RGB").save(out(path), quality=70)


# ---------------------------------------------------------------- atlases
# Panels that the code lays out from their size. The gift offers (JiFei.ImgDi, GuangGao's gifts) put
# the close button 020 at x + 345 (JiFei.Cha: x + width - 37 - its 96), y + 55 and the price icon at
# y + 330, with the buy/cancel buttons below; the re-offer (CanRenJuJue) and the exit dialog's frame
# (SimpleDialog: buttons 20 in from each side, 74 up from the bottom) hold two buttons side by side.
# An achievement row (ScrollListView) holds its titles from x 84 and its claim button 22 down, 20 in.
# EndCGScreen shows the_end's 001 as its full-screen background.
PANELS = {"myui/jifei.pack": ["3weiyiti", "baoshi", "baoshi2", "baoshi22", "baoshi3", "baoshi33", "bisha",
                              "changwan", "chaozhixinshou", "haohuafuhuo", "haozhi", "hudun", "huoli", "shandian",
                              "shengmin2", "shengming", "tuhaojin", "zhizun"],
          "myui/guanggao.pack": ["free", "8"]}
PANEL_SIZES = {("myui/guanggao.pack", "jinqiu"): (471, 400), ("myui/jujue.pack", "tan2"): (400, 300),
               ("ui/public.pack", "6"): (360, 240), ("myui/chengjiu.pack", "chengjiu009"): (440, 84),
               ("ui/the_end.pack", "001"): (480, 848)}
PANEL_SIZES.update({(a, n): (478, 400) for a, ns in PANELS.items() for n in ns})


def region_size(atlas, name):
    if (atlas, name) in PANEL_SIZES:
        return PANEL_SIZES[(atlas, name)]
    if atlas.startswith("scene/bg") and not atlas.startswith("scene/bg_bonus_dec"):
        return 520, 848
    if name == "bg" or name.startswith("bg"):
        return 480, 848
    if atlas.startswith("scene/"):
        return 60, 60
    return 96, 40


def write_atlas(path, regions, digits=(), pressed=(), folder=""):
    """regions: sorted names; writes <folder><path> (.pack text) and its png page beside it."""
    page = os.path.basename(path).rsplit(".", 1)[0] + ".png"
    items = []
    for n in regions:
        if n in digits:
            chars = "0123456789" + digits[n]
            items.append((n, shape(12 * len(chars), 18, n, digits=chars)))
        else:
            w, h = region_size(path, n)
            items.append((n, shape(w, h, n, pressed=n in pressed)))
    width = max([1024] + [im.width for _, im in items])
    x = y = row = 0
    placed = []
    for n, im in items:
        if x + im.width > width:
            x, y, row = 0, y + row + 1, 0
        placed.append((n, im, x, y))
        x += im.width + 1
        row = max(row, im.height)
    height = y + row + 1
    sheet = Image.new("RGBA", (width, height), (0, 0, 0, 0))
    lines = ["", page, "size: %d,%d" % (width, height), "format: RGBA8888", "filter: Linear,Linear",
             "repeat: none"]
    for n, im, rx, ry in placed:
        sheet.paste(im, (rx, ry))
        lines += [n, "  rotate: false", "  xy: %d, %d" % (rx, ry), "  size: %d, %d" % im.size,
                  "  orig: %d, %d" % im.size, "  offset: 0, 0", "  index: -1"]
    save_png(sheet, os.path.join(os.path.dirname(folder + path), page))
    with open(out(folder + path), "w") as f:
        f.write("\n".join(lines) + "\n")


def call_args(text, start):
    """Text between the parenthesis at text[start] and its match."""
    depth = 0
    for i in range(start, len(text)):
        if text[i] == "(":
            depth += 1
        elif text[i] == ")":
            depth -= 1
            if depth == 0:
                return text[start + 1:i]
    return ""


def names_in(arg):
    """Region names an argument can give: literals, and literal + number for concatenations."""
    while re.search(r'"([^"]*)"\s*\+\s*"([^"]*)"', arg):
        arg = re.sub(r'"([^"]*)"\s*\+\s*"([^"]*)"', r'"\1\2"', arg, count=1)
    lits = re.findall(r'"([^"]*)"', arg)
    if "+" in arg:
        res = set()
        for m in re.finditer(r'"([^"]*)"\s*\+', arg):
            res.update(m.group(1) + str(i) for i in range(0, 41))
        for m in re.finditer(r'\+\s*"([^"]*)"', arg):
            res.update(str(i) + m.group(1) for i in range(0, 41))
        for m in re.finditer(r'"([^"]*)"\s*\+\s*(\([^"]*?\)|\w+)\s*\+\s*"([^"]*)"', arg):
            res.update(m.group(1) + str(i) + m.group(3) for i in range(0, 41))
        return res | {l for l in lits if not re.search(r'"%s"\s*\+|\+\s*"%s"' % (re.escape(l), re.escape(l)), arg)}
    return set(lits)


def top_args(arg):
    """The arguments of a call, split at its top-level commas."""
    parts, depth, cur = [], 0, ""
    for ch in arg:
        depth += ch in "(" and 1 or ch in ")" and -1 or 0
        if ch == "," and depth == 0:
            parts.append(cur)
            cur = ""
        else:
            cur += ch
    return parts + [cur]


def passed_names(files, t, pos, var):
    """Region names handed in through a parameter: the literals callers pass to the enclosing method."""
    if not re.match(r'^\w+$', var):
        return set()
    heads = list(re.finditer(r'(?:public|private|protected|static)[\w\s<>\[\]]*?\s(\w+)\s*\(([^()]*)\)\s*(?:throws [\w, .]+)?\{', t[:pos]))
    if not heads:
        return set()
    method, params = heads[-1].group(1), [q.strip().split()[-1] for q in heads[-1].group(2).split(",") if q.strip()]
    if var not in params:
        return set()
    idx, res = params.index(var), set()
    for text in files.values():
        for c in re.finditer(r'\b%s\(' % method, text):
            args = top_args(call_args(text, c.end() - 1))
            if len(args) == len(params):
                res |= names_in(args[idx])
    return res


def local_names(t, pos, var):
    """Names held in a local variable first (GUITools.exitDialog: imageName = cond ? "5" : "4")."""
    if not re.match(r'^\w+$', var):
        return set()
    found = re.findall(r'\bString\s+%s\s*=\s*([^;]+);' % var, t[:pos])
    return names_in(found[-1]) if found else set()


def array_names(files, t):
    """Names a region lookup takes from an array: the literals of the String[] initializers of the
    file, or of the files that hand this class an array (new X(names, ...))."""
    res = set()
    for text in [t] + [x for x in files.values() if re.search(r'new %s\(' % class_name(t), x)]:
        for m in re.finditer(r'String\s*(?:\[\]\s*)+\w+\s*=\s*(?:new String\s*(?:\[\]\s*)+)?\{((?:[^{}]|\{[^{}]*\})*)\}', text):
            res |= set(re.findall(r'"(\w+)"', m.group(1), re.ASCII))
    return res


def class_name(t):
    m = re.search(r'class\s+(\w+)', t)
    return m.group(1) if m else "-"


def scan_atlases():
    consts = dict(re.findall(r'(\w+)\s*=\s*"([^"]+\.pack)"', read(os.path.join(GAME, "AssetName.java"))))
    def resolve(expr):
        m = re.match(r'\s*"([^"]+\.pack)"', expr)
        if m:
            return [m.group(1)]
        m = re.match(r'\s*AssetName\.(\w+)', expr)
        if m and m.group(1) in consts:
            return [consts[m.group(1)]]
        return []
    files = {p: read(p) for p in java_files()}
    fields = {}
    for t in files.values():
        for m in re.finditer(r'(\w+)\s*=\s*(?:\([^)]*\)\s*)?[\w.\s]*getTextureAtlas\(([^;]*)', t):
            for a in resolve(m.group(2)):
                fields.setdefault(m.group(1), set()).add(a)
    atlases, digits, pressed, unresolved = {}, {}, set(), set()
    for path, t in files.items():
        here = set()
        for m in re.finditer(r'AssetName\.(\w+)', t):
            if m.group(1) in consts:
                here.add(consts[m.group(1)])
        here |= {m.group(1) for m in re.finditer(r'"([\w/]+\.pack)"', t) if not re.search(r'\+\s*$', t[:m.start()])}
        for a in here:
            atlases.setdefault(a, set())
        nums = [(m.start(), m.start() + len(call_args(t, m.end() - 1))) for m in re.finditer(r'new GNumSprite\(', t)]
        downs = [(m.start(), m.start() + len(call_args(t, m.end() - 1))) for m in re.finditer(r'setDownImage\(', t)]
        for m in re.finditer(r'(\w+)\s*(?:\([^()]*\))?\s*\.\s*findRegion\(', t):
            arg = call_args(t, m.end() - 1)
            recv = m.group(1)
            if recv == "getTextureAtlas":
                targets = set(resolve(t[m.start() + len(recv) + 1:]))
            else:
                # A getter (getUiFrameAtlas()) stands for its field (uiFrameAtlas).
                getter = recv[3:4].lower() + recv[4:] if recv.startswith("get") else recv
                targets = fields.get(recv, set()) & here or fields.get(recv) or fields.get(getter) or here
            ns = names_in(arg) or passed_names(files, t, m.start(), arg.strip()) or local_names(t, m.start(), arg.strip()) or array_names(files, t)
            if not targets:
                unresolved |= ns
                continue
            isnum = any(a <= m.start() <= b for a, b in nums)
            isdown = any(a <= m.start() <= b for a, b in downs)
            for a in targets:
                atlases.setdefault(a, set()).update(ns)
                for n in ns:
                    if isnum:
                        extra = "%" if '"%"' in t[m.start():m.start() + 200] else ""
                        digits.setdefault(a, {})[n] = extra
                    if isdown:
                        pressed.add((a, n))
        for m in re.finditer(r'getAtlasRegion\(', t):
            arg = call_args(t, m.end() - 1)
            parts = arg.split(",", 1)
            if len(parts) == 2:
                for a in resolve(parts[0]):
                    atlases.setdefault(a, set()).update(names_in(parts[1]))
    return atlases, digits, pressed, unresolved


def make_atlases():
    atlases, digits, pressed, unresolved = scan_atlases()
    # A name whose atlas is not known goes where the names of its family (same letters) are.
    for n in sorted(unresolved):
        family = re.sub(r'\d+$', '', n)
        homes = [a for a, rs in atlases.items() if family and any(re.sub(r'\d+$', '', r) == family for r in rs)]
        for a in homes:
            atlases[a].add(n)
        if homes:
            unresolved = unresolved - {n}
    # Scene atlases: GMap.init asks "bg" of each background, "0"/"002"/"003" of the bonus ones and
    # the dec JSON ids of each dec atlas.
    for m in range(5):
        atlases["scene/bg%d.pack" % m] = {"bg"}
        atlases["scene/dec%d.pack" % m] = {"1", "2", "3"}
    for m in (2, 3):
        atlases["scene/bg%d_2.pack" % m] = {"bg"}
    atlases["scene/bg_bonus.pack"] = {"0"}
    # A particle drawn from a given atlas (new GParticleSystem("x.p", "y.pack", ...)) takes its image there.
    for m in re.finditer(r'new GParticleSystem\("[^"]+\.p",\s*"([\w/]+\.pack)"', "".join(read(p) for p in java_files())):
        atlases.setdefault(m.group(1), set()).add("particle")
    atlases["scene/bg_bonus_dec.pack"] = {"002", "003"}
    for name in re.findall(r'"(\w+)"', read(os.path.join(GAME, "AssetName.java")).split("textureName")[1]):
        atlases.setdefault(name + ".pack", set()).add(name)
    for a in list(atlases):
        if "+" in a or not a.endswith(".pack"):
            del atlases[a]
    for a, regions in sorted(atlases.items()):
        regions = {r for r in regions if r is not None}
        if not regions:
            regions = {"0"}
        write_atlas(a, sorted(regions), digits.get(a, {}), {n for (x, n) in pressed if x == a}, IMG_DIR)
    return atlases, unresolved


# ---------------------------------------------------------------- textures, fonts
def make_textures():
    names = set(re.findall(r'getTextureRegion\("([^"]+)"', "".join(read(p) for p in java_files())))
    names |= set(re.findall(r'"([\w.]+\.png)"', read(os.path.join(GAME, "PAK_ASSETS.java"))))
    names |= {"gionee/drawable/" + n for n in ("cancel_button_normal.png", "cancel_button_state_pressed.png",
              "download_button_normal.png", "download_button_state_disable.jpg",
              "download_button_state_pressed.png", "pay_amigo_logo.png")}
    for n in sorted(names):
        full = n.endswith(".jpg") and n.split("/")[-1] in ("anzhi.jpg", "sp.jpg", "kaiji.jpg")
        img = shape(480, 848, n.rsplit(".", 1)[0]) if full else shape(64, 64, n.rsplit(".", 1)[0],
                                                                       pressed="pressed" in n)
        (save_jpg if n.endswith(".jpg") else save_png)(img, n if n.startswith("gionee/") else IMG_DIR + n)


def make_fonts():
    jar = os.path.expanduser("~/.m2/repository/com/badlogicgames/gdx/gdx/1.11.0/gdx-1.11.0.jar")
    with zipfile.ZipFile(jar) as z:
        fnt = z.read("com/badlogic/gdx/utils/lsans-15.fnt").decode("utf-8")
        png = z.read("com/badlogic/gdx/utils/lsans-15.png")
    for name in ("zx", "zx1"):
        with open(out(FONT_DIR + name + ".png"), "wb") as f:
            f.write(png)
        with open(out(FONT_DIR + name + ".fnt"), "w") as f:
            f.write(re.sub(r'file="[^"]*"', 'file="%s.png"' % name, fnt))


# ---------------------------------------------------------------- sounds
def make_sounds():
    text = "".join(read(p) for p in java_files())
    names = set(re.findall(r'"(\w+\.(?:ogg|mp3))"', text))
    names |= {"jiao%d.mp3" % i for i in (1, 2, 3)}
    tmp = tempfile.mkdtemp()
    wav = os.path.join(tmp, "beep.wav")
    rate, n = 22050, 2205
    import math, wave
    w = wave.open(wav, "wb")
    w.setnchannels(1); w.setsampwidth(2); w.setframerate(rate)
    w.writeframes(b"".join(struct.pack("<h", int(6000 * math.sin(2 * math.pi * 660 * i / rate))) for i in range(n)))
    w.close()
    subprocess.run(["lame", "--quiet", "-b", "32", wav, os.path.join(tmp, "b.mp3")], check=True)
    subprocess.run(["oggenc", "-Q", "-q", "0", wav, "-o", os.path.join(tmp, "b.ogg")], check=True)
    for n in sorted(names):
        shutil.copy(os.path.join(tmp, "b." + n.rsplit(".", 1)[1]), out(SOUND_DIR + n))
    shutil.rmtree(tmp)


# ---------------------------------------------------------------- particles (.p) and spine
P_EFFECT = """{name}
- Delay -
active: false
- Duration - 
lowMin: 1000.0
lowMax: 1000.0
- Count - 
min: 0
max: 20
- Emission - 
lowMin: 0.0
lowMax: 0.0
highMin: 10.0
highMax: 10.0
relative: false
scalingCount: 1
scaling0: 1.0
timelineCount: 1
timeline0: 0.0
- Life - 
lowMin: 0.0
lowMax: 0.0
highMin: 800.0
highMax: 800.0
relative: false
scalingCount: 1
scaling0: 1.0
timelineCount: 1
timeline0: 0.0
- Life Offset - 
active: false
- X Offset - 
active: false
- Y Offset - 
active: false
- Spawn Shape - 
shape: point
- Spawn Width - 
lowMin: 0.0
lowMax: 0.0
highMin: 0.0
highMax: 0.0
relative: false
scalingCount: 1
scaling0: 1.0
timelineCount: 1
timeline0: 0.0
- Spawn Height - 
lowMin: 0.0
lowMax: 0.0
highMin: 0.0
highMax: 0.0
relative: false
scalingCount: 1
scaling0: 1.0
timelineCount: 1
timeline0: 0.0
- X Scale - 
lowMin: 0.0
lowMax: 0.0
highMin: 16.0
highMax: 16.0
relative: false
scalingCount: 1
scaling0: 1.0
timelineCount: 1
timeline0: 0.0
- Y Scale - 
active: false
- Velocity - 
active: true
lowMin: 0.0
lowMax: 0.0
highMin: 40.0
highMax: 40.0
relative: false
scalingCount: 1
scaling0: 1.0
timelineCount: 1
timeline0: 0.0
- Angle - 
active: true
lowMin: 0.0
lowMax: 0.0
highMin: 0.0
highMax: 360.0
relative: false
scalingCount: 1
scaling0: 1.0
timelineCount: 1
timeline0: 0.0
- Rotation - 
active: false
- Wind - 
active: false
- Gravity - 
active: false
- Tint - 
colorsCount: 3
colors0: 1.0
colors1: 0.8
colors2: 0.2
timelineCount: 1
timeline0: 0.0
- Transparency - 
lowMin: 0.0
lowMax: 0.0
highMin: 1.0
highMax: 1.0
relative: false
scalingCount: 2
scaling0: 1.0
scaling1: 0.0
timelineCount: 2
timeline0: 0.0
timeline1: 1.0
- Options - 
attached: false
continuous: true
aligned: false
additive: true
behind: false
premultipliedAlpha: false
spriteMode: single
- Image Paths -
particle.png

"""


def make_particles():
    text = "".join(read(p) for p in java_files())
    names = set(re.findall(r'"([\w/]+\.p)"', text))
    # GScene loads its particles by name: name + ".p"
    listed = re.search(r'PARTICLES\s*=\s*\{([^}]*)\}', read(os.path.join(GAME, "gameLogic/scene/mainScene/GScene.java")))
    names |= {n + ".p" for n in re.findall(r'"(\w+)"', listed.group(1))}
    goods = re.search(r'PARTICLE\s*=\s*\{([^}]*)\}', read(os.path.join(GAME, "gameLogic/flyer/goods/Goods.java")))
    names |= {n + ".p" for n in re.findall(r'"(\w+)"', goods.group(1))}
    for m in re.finditer(r'getTransformSprite\("(\w+)"\s*\+\s*\([^"]*\)\s*\+\s*"(\w+)"', text):
        names |= {m.group(1) + str(i) + m.group(2) + ".p" for i in range(1, 6)}
    names |= {n + ".p" for n in re.findall(r'(?:getParticleSystem|addParticle|initPartical|setFireEffect)\("(\w+)"', text)}
    # Names held in a variable first (LaserBullet: hitName = cond ? "a" : "b"; addParticle(hitName, ...)).
    for f in java_files():
        t = read(f)
        for var in set(re.findall(r'(?:addParticle|initPartical)\((\w+)\s*[,)]', t)):
            for rhs in re.findall(r'\b%s\s*=\s*([^;]+);' % var, t):
                names |= {n + ".p" for n in re.findall(r'"(\w+)"', rhs)}
    for p in sorted(names):
        with open(out(PARTICLE_DIR + p), "w") as f:
            f.write(P_EFFECT.format(name=os.path.basename(p)[:-2]))
        dot = Image.new("RGBA", (16, 16), (0, 0, 0, 0))
        ImageDraw.Draw(dot).ellipse([0, 0, 15, 15], fill=(255, 255, 255, 255))
        save_png(dot, os.path.join(os.path.dirname(PARTICLE_DIR + p), "particle.png"))
        # GAssetsManager.loadParticleEffectAsTextureAtlas reads the atlas at <path>ack.
        write_atlas(p + "ack", ["particle"], folder=PARTICLE_DIR)


SPINE_ANIMS = ["boss01attack1", "boss01attack2", "boss01daiji", "animation", "cg01", "loading1", "loading2",
               "loading3", "loading4", "openbox1", "openbox_baoshi", "openbox_dazhao", "openbox_hudun",
               "openbox_shengming", "openbox1a", "openbox2a", "openbox1b", "openbox2b", "openbox1c", "openbox2c"]


def make_spine():
    names = re.search(r'SPINE_NAME\s*=\s*\{([^}]*)\}', read(os.path.join(GAME, "PAK_ASSETS.java"))).group(1)
    for name in re.findall(r'"(\w+)"', names):
        anims = {a: {"bones": {"root": {"rotate": [{"time": 0, "angle": 0}, {"time": 0.5, "angle": 10},
                                                     {"time": 1, "angle": 0}]}}} for a in SPINE_ANIMS}
        skel = {"skeleton": {"hash": name, "spine": "3.5.51", "width": 96, "height": 96},
                "bones": [{"name": "root"}],
                "slots": [{"name": "body", "bone": "root", "attachment": "body"}],
                "skins": {"default": {"body": {"body": {"width": 96, "height": 96}}}},
                "animations": anims}
        with open(out("spine/%s.json" % name), "w") as f:
            json.dump(skel, f)
        write_atlas("spine/%s.atlas" % name, ["body"])


# ---------------------------------------------------------------- game data
def utf(s):
    b = s.encode("utf-8")
    return struct.pack(">h", len(b)) + b


BOSS_BASE = 10            # enemy index of stage n's boss: BOSS_BASE + n - 1
ENEMY_SHOOTERS = ["e1", "e2", "e3", "e4", "e5", "e6"]
ENEMIES = [  # (model, shooter, hp, score, crytical, drop)
    (0, "e1", 30, 100, 5, 30), (1, "e1", 60, 150, 5, 30), (2, "e2", 90, 200, 5, 40),
    (3, "e4", 140, 300, 10, 40), (4, "e5", 200, 400, 10, 50), (5, "e6", 300, 600, 10, 60),
    (0, "Null", 20, 50, 0, 100), (1, "Null", 20, 50, 0, 100), (2, "Null", 20, 50, 0, 100), (3, "Null", 20, 50, 0, 100)]
UPGRADE_PRICES = [[1000 * (p + 1) * (l + 1) for l in range(5)] for p in range(6)]
LASERS = (17, 18, 21, 22, 23, 24, 25, 27, 34, 35, 36, 37)
BULLETS = 46  # models 0..45: lasers 17-37 (LaserBullet), wing track bullets 43-45 (Bullet.init)


def section_bullet():
    b = struct.pack(">h", BULLETS)
    for i in range(BULLETS):
        # A laser's hit area is its beam, up the screen from the shooter; other bullets cannot hit it.
        area = (-10, -848, 20, 848) if i in LASERS else (-4, -4, 8, 8)
        b += struct.pack(">b", 0) + utf("bullet%02d" % (i + 1)) + struct.pack(">hhhh??h", *area, True, i not in LASERS,
                                                                              10 + 5 * i)
    return b


def section_enemy():
    rows = list(ENEMIES) + [(k, "boss", 3000 + 500 * k, 5000 + 500 * k, 10, 100) for k in range(24)]
    b = struct.pack(">h", len(rows))
    for i, (model, shooter, hp, score, cr, drop) in enumerate(rows):
        b += struct.pack(">?h", i >= BOSS_BASE, model) + utf(shooter) + struct.pack(">iiib", hp, score, cr, drop)
    return b


def section_upgrade():
    b = struct.pack(">h", 1)
    for p in range(6):
        for l in range(5):
            b += struct.pack(">i", UPGRADE_PRICES[p][l]) + utf("Lv%d" % (l + 1))
    return b


def section_user():
    b = struct.pack(">h", 1)
    for u in range(5):
        for l in range(5):
            b += struct.pack(">hhhh", -6, -10, 12, 20) + utf(",".join(str(s) for s in range(l + 1)))
    return b


# The achievements, by the index the code completes (GAchieveData.complete): (name, info). Rows 27 to 29
# take their info from the code.
ITEMS = ["crystal", "wing", "power", "shield", "burst", "bomb"]  # GUpgradeData.T_*
ACHIEVEMENTS = (
    [("Clear stage 1", "Win the first stage"), ("Reach stage 2", "Start the second stage"),
     ("Clear stage 6", "Win stage 6"), ("Clear stage 12", "Win stage 12"),
     ("Kill all in a stage", "Shoot down every enemy of a stage"), ("Clear stage 3", "Win stage 3"),
     ("Take a hit", "Get hit by an enemy bullet"), ("Revive once", "Come back to life after a crash"),
     ("Unlock hero 4", "Buy the fourth hero"), ("3 bombs per fighter", "Drop 3 bombs with every fighter")]
    + [("Kill %d enemies" % n, "Shoot down %d enemies in all" % n) for n in (500, 1000, 2000)]
    + [("Collect %d crystals" % n, "Gather %d crystals in all" % n) for n in (10000, 50000, 100000)]
    + [("Score %d" % n, "Reach a score of %d" % n) for n in (100000, 200000, 500000)]
    + [("Upgrade an item", "Raise any item to level 1")]
    + [("Max %s" % ITEMS[t], "Raise %s to level 5" % ITEMS[t]) for t in (0, 1, 2, 4, 3, 5)]
    + [("Max every item", "Raise all six items to level 5")]
    + [("Boss 12 %s" % d, "Beat boss challenge 12 on %s" % d) for d in ("easy", "normal", "hard")]
    + [("Top %d" % n, "Rank in the top %d players" % n)
       for n in (5000, 4000, 3000, 2000, 1000, 500, 500, 300, 200, 100, 50, 30, 10)]
    + [("Clear stage 18", "Win stage 18")])
# GAchieveData.addAward pays award types 0 (crystals), 3 (shields), 4 (lives) and 5 (bombs).
AWARD_TYPES = (0, 3, 0, 4, 0, 5)


def section_achieve():
    b = struct.pack(">h", len(ACHIEVEMENTS))
    for i, (name, info) in enumerate(ACHIEVEMENTS):
        kind = AWARD_TYPES[i % len(AWARD_TYPES)]
        b += utf(name) + utf(info) + struct.pack(">bh", kind, 100 * (i % 10 + 1) if kind == 0 else 1 + i % 3)
    return b


def plane_sections():
    """The plane and boss sections in the layout gameLogic/game/GPlaneAniData.java gives."""
    f = os.path.join(GAME, "gameLogic/game/GPlaneAniData.java")
    if not os.path.exists(f):
        print("GPlaneAniData.java not there yet: db.pak without plane/boss", file=sys.stderr)
        return []
    return [("plane", plane_section(6)), ("boss", plane_section(24))]


def jutf(s):
    b = s.encode("utf-8")
    return struct.pack(">H", len(b)) + b


def plane_section(n):
    """Enemy k: animation "g_k" of pack "dijiall"; boss k: animation "g_0" of pack "boss<k+1>"."""
    boss = n == 24
    b = struct.pack(">h", n)
    for k in range(n):
        pack, size = ("boss%d" % (k + 1), 60) if boss else ("dijiall", 20)
        b += jutf(pack) + jutf("g_%d" % (0 if boss else k)) + jutf("") + struct.pack(">hh", 0, 0)
        b += struct.pack(">b", 1) + struct.pack(">hhhh", -size, -size, 2 * size, 2 * size)
        if boss:
            b += struct.pack(">b", 1) + struct.pack(">hhhh", -size // 2, -size // 2, size, size)
    return b


def achieve_name():
    # GData compares the section name with GStrRes.getResName("achieve").
    return "achieve"


def make_db():
    sections = [("bullet", section_bullet()), ("enemy", section_enemy()), ("upgrade", section_upgrade()),
                ("user", section_user()), (achieve_name(), section_achieve())] + plane_sections()
    head = struct.pack(">hh", ord("A"), len(sections))
    for name, _ in sections:
        nb = name.encode("utf-8")
        head += struct.pack(">B", len(nb)) + nb
    end = 0
    for _, body in sections:
        end += len(body)
        head += struct.pack(">i", end)
    with open(out(DATA_DIR + "db.pak"), "wb") as f:
        f.write(head + b"".join(body for _, body in sections))


def shooter_section(name, model, degree, num, delta, speed, x=0, y=0, group=1, gwait=0.0, wait=0.4, btype=0,
                    extra=()):
    """btype: BulletEnum index (0 common, 1 track, 2 speed, 3 parent, 4 laser, 5 bomb); extra: more "k = v" lines."""
    return "\n".join(["[%s]" % name, "bulletType = %d" % btype, "model = %d" % model, "offX = %d" % x, "offY = %d" % y,
                      "group = %d" % group, "groupWaitTime = %s" % gwait, "groupDegreeDelta = 0",
                      "num = %d" % num, "waitTime = %s" % wait, "degree = %d" % degree,
                      "degreeDelta = %d" % delta, "speed = %d" % speed, "speedDelta = 0", "delay = 0",
                      "duration = 0", "shooterPath = null"] + list(extra) + ["- end -", ""])


def make_shooters():
    # Enemy shooters aim down (270, as Shooter.getRoleDegree counts), user shooters up (90).
    files = {"e1.st": shooter_section("e1", 0, 270, 1, 0, 200, wait=1.5),
             "e2.st": shooter_section("e2", 1, 270, 3, 15, 220, wait=1.2),
             "e3.st": shooter_section("e3", 2, 270, 5, 12, 240, wait=1.0),
             "e4.st": shooter_section("e4", 3, 270, 1, 0, 200, wait=1.5, btype=1,
                                      extra=["maxDeltaDegree = 3", "duration = 4"]),
             "e5.st": shooter_section("e5", 4, 270, 3, 15, 60, wait=1.2, btype=2,
                                      extra=["deltaSpeed = 300", "minSpeed = 60", "maxSpeed = 400",
                                             "deltaSpeedChange = true"]),
             "e6.st": shooter_section("e6", 2, 270, 1, 0, 150, wait=2.0, btype=3,
                                      extra=["burstTime = 1", "shooterPath = e2.st"]),
             "boss.st": shooter_section("boss_fan", 3, 270, 9, 10, 220, group=3, gwait=0.3, wait=1.2)
                         + shooter_section("boss_aim", 4, 270, 3, 8, 300, x=-40, wait=0.8)
                         + shooter_section("boss_bomb", 9, 270, 1, 0, 0, wait=3.0, btype=5)}
    with open(out(SHOOTER_DIR + "list.txt"), "w") as f:
        f.write("\n".join(sorted(files)) + "\n")
    for n, t in files.items():
        with open(out(SHOOTER_DIR + n), "w") as f:
            f.write("offX = 0\noffY = 0\n" + t)
    users = {}
    for u in range(1, 6):
        users["user%d.st" % u] = "".join(
            shooter_section("u%d_%d" % (u, s), 5 + (u - 1) % 5, 90, 1 + s % 3, 8, 600 + 40 * u,
                            wait=0.12) if (u, s) != (1, 3) else
            shooter_section("u1_3", 22, 90, 1, 0, 0, wait=0.5, btype=4, extra=["canThrough = true"])
            for s in range(5))
    users["baoxian.st"] = shooter_section("baoxian", 9, 90, 12, 30, 500, wait=0.3)
    with open(out(SHOOTER_DIR + "user/list.txt"), "w") as f:
        f.write("\n".join(sorted(users)) + "\n")
    for n, t in users.items():
        with open(out(SHOOTER_DIR + "user/" + n), "w") as f:
            f.write("offX = 0\noffY = 0\n" + t)


# Action names of eScript.json (GActionScript) that the maps use.
ACT_DOWN, ACT_LEFT, ACT_RIGHT, ACT_BOSS = "enemy_down", "enemy_left", "enemy_right", "boss_enter"


def entry(name, pos, model, x, y, action, num=1, wait_prev=False, delay=0.0, offx=0, offy=0, wait=0.0):
    s = ["[%s]" % name, "pos = %d" % pos, "x = %d" % x, "y = %d" % y, "model = %d" % model, "num = %d" % num,
         "waitPrev = %s" % str(wait_prev).lower(), "delay = %s" % delay, "action = %s" % action]
    if num >= 2:
        s += ["offX = %d" % offx, "offY = %d" % offy, "waitTime = %s" % wait]
    return "\n".join(s + ["- end -", ""])


def stage_map(rank):
    """Waves of the stage's enemies, then its boss once the screen is clear."""
    t, pos = [], 60
    kinds = [(rank - 1 + k) % 6 for k in range(2 + min(rank, 12) // 4)]
    for w in range(4 + rank // 3):
        model = kinds[w % len(kinds)]
        act = [ACT_DOWN, ACT_LEFT, ACT_RIGHT][w % 3]
        x = [260, 60, 460][w % 3]
        t.append(entry("w%d" % w, pos, model, x, -40, act, num=3 + w % 3, offx=0, offy=-50, wait=0.4))
        pos += 150
    t.append(entry("boss", pos + 60, BOSS_BASE + rank - 1, 260, -120, ACT_BOSS, wait_prev=True))
    return "".join(t)


def boss_map(rank, diff):
    t = [entry("e%d" % i, 30 + 60 * i, i % 6, 100 + 160 * (i % 3), -40, ACT_DOWN) for i in range(diff * 2)]
    t.append(entry("boss", 60 + 60 * diff * 2, BOSS_BASE + rank - 1, 260, -120, ACT_BOSS, wait_prev=diff > 0))
    return "".join(t)


def make_maps():
    for r in range(1, 25):
        with open(out(MAP_DIR + "%d.map" % r), "w") as f:
            f.write(stage_map(r))
        for d, dn in enumerate(["easy", "normal", "hard"]):
            with open(out(MAP_DIR + "%02d%s.map" % (r, dn)), "w") as f:
                f.write(boss_map(r, d))
    for b in range(4):
        with open(out(MAP_DIR + "bonus%d.map" % b), "w") as f:
            f.write("".join(entry("b%d" % i, 30 + 40 * i, 6 + (b + i) % 4, 80 + 90 * i, -40, ACT_DOWN, num=4,
                                  offx=0, offy=-40, wait=0.3) for i in range(5)))
    for b in range(3):
        data = [{"x": 60 + 40 * (i % 10), "y": 100 + 60 * (i // 10) + 30 * b, "id": 6 + i % 3} for i in range(30)]
        with open(out(BONUS_PATH % b), "w") as f:
            json.dump({"data": data}, f)
    for d in range(5):
        data = [{"id": 1 + i % 3, "x": 40 + 150 * (i % 3) + 20 * d, "y": 200 * i, "transMode": i % 4,
                 "rotation": 0, "exDat": ""} for i in range(12)]
        with open(out(DEC_PATH % d), "w") as f:
            json.dump({"data": data}, f)


def make_text():
    with open(out("songgeChannel.txt"), "w") as f:
        f.write("songgeChannel=0\n")
    # Util.unzipToLocal copies assets.zip unchanged and unzips it into local storage.
    with zipfile.ZipFile(out("assets.zip"), "w", zipfile.ZIP_DEFLATED) as z:
        z.writestr("sgres/version.txt", "1\n")


def main():
    atlases, unresolved = make_atlases()
    make_textures(); make_fonts(); make_sounds(); make_particles(); make_spine()
    make_db(); make_shooters(); make_maps(); make_text()
    print("%d atlases; region names with no atlas found: %s" % (len(atlases), " ".join(sorted(unresolved))))


if __name__ == "__main__":
    main()
