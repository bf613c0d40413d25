/*
 * STAND-IN for the LexManJNI library and the Garmedor TTS engine (acatts)
 * behind it, which cannot be had here. Written from the Java callers in this
 * repository only; it is not the engine. It implements the native methods
 * that the editor calls, plainly:
 *
 *  - voices come from <data>/voices.txt and each language's phoneme set from
 *    <data>/phonemes/<NlpEngine>.txt; <data> is the Java system property
 *    "lexman.datadir" (or the environment variable LEXMAN_DATADIR), else the
 *    stubs/data folder this file was built from;
 *  - the user lexicon directory is the system property "lexman.userdir" (or
 *    LEXMAN_USERDIR), else <user.home>/.garmedor/lexicons; it holds the
 *    default dictionary lists (deflists.txt) and the record of speech (speech.log);
 *  - dictionaries are UTF-8 text files of this stand-in's own: the line
 *    "LEXMAN-STUB-DICTIONARY 1", "key<TAB>value" header lines, a "--" line,
 *    then one "word<TAB>transcription<TAB>nature" line per entry; saving
 *    writes a copy, except that a dictionary without a file yet takes the
 *    file it is first saved to;
 *  - speech is a device: each text is recorded as one line on standard
 *    output and in speech.log;
 *  - phonetization takes a word's transcription from an open, enabled
 *    dictionary, else spells it with the phoneme set: each phoneme's example
 *    marks its letters in capitals ("fAther") or between <b> and </b>;
 *  - the text import reads "word<TAB>transcription<TAB>nature" lines; blank
 *    lines and lines starting with '#' are skipped.
 *
 * Each NativeLexiconManager is an engine instance of its own (ttshandle);
 * each dictionary has a handle (dicohandle) that is never reused.
 */
#include <jni.h>

#include <ctype.h>
#include <errno.h>
#include <iconv.h>
#include <limits.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/stat.h>
#include <time.h>
#include <unistd.h>

#ifndef LEXMAN_DATA_DIR
#define LEXMAN_DATA_DIR "stubs/data"
#endif

#define DICT_MAGIC "LEXMAN-STUB-DICTIONARY 1"
#define MAX_SPELLINGS 4

/* BabTtsError codes */
#define ERR_NOT_DONE 1
#define ERR_BAD_PARAM (-10)
#define ERR_WRITE (-14)
#define ERR_OPEN (-15)
#define ERR_BAD_PHONEME (-16)
#define ERR_NO_DICT (-23)

typedef struct {
    char *word, *trans;
    int nature;
} Entry;

typedef struct {
    int inst; /* owning instance handle, 0 once closed */
    char *path, *desc;
    char lang[64], iso[16], codepage[16];
    int utf8, enabled, modified, revision;
    long created, changed;
    Entry *e;
    int n, cap;
} Dict;

typedef struct {
    char name[64], speaker[64], language[64], iso[16], desc[128], codepage[16], nlp[64];
    int type, synth, freq;
} Voice;

typedef struct {
    char phoneme[16], example[160];
    char *spell[MAX_SPELLINGS];
    int ipa, nspell;
} Phon;

typedef struct {
    int used, voice;
    char userdir[PATH_MAX];
    Phon *ph;
    int nph;
} Inst;

static Voice *voices;
static int nvoices = -1;
static Inst *insts;
static int ninsts;
static Dict **dicts;
static int ndicts;

/* ---- Java helpers ------------------------------------------------------ */

static char *bytes_utf8(JNIEnv *env, jbyteArray arr) {
    jsize len = arr ? (*env)->GetArrayLength(env, arr) : 0;
    char *s = malloc(len + 1);
    if (len > 0)
        (*env)->GetByteArrayRegion(env, arr, 0, len, (jbyte *) s);
    s[len] = 0;
    return s;
}

/* A Java string as a malloc'ed UTF-8 C string ("" for null). */
static char *jstr_utf8(JNIEnv *env, jstring str) {
    if (!str)
        return strdup("");
    jclass cls = (*env)->FindClass(env, "java/lang/String");
    jmethodID mid = (*env)->GetMethodID(env, cls, "getBytes", "(Ljava/lang/String;)[B");
    jbyteArray arr = (*env)->CallObjectMethod(env, str, mid, (*env)->NewStringUTF(env, "UTF-8"));
    char *s = bytes_utf8(env, arr);
    (*env)->DeleteLocalRef(env, arr);
    return s;
}

static jstring utf8_jstr(JNIEnv *env, const char *s) {
    jsize len = strlen(s);
    jbyteArray arr = (*env)->NewByteArray(env, len);
    (*env)->SetByteArrayRegion(env, arr, 0, len, (const jbyte *) s);
    jclass cls = (*env)->FindClass(env, "java/lang/String");
    jmethodID ctor = (*env)->GetMethodID(env, cls, "<init>", "([BLjava/lang/String;)V");
    jstring str = (*env)->NewObject(env, cls, ctor, arr, (*env)->NewStringUTF(env, "UTF-8"));
    (*env)->DeleteLocalRef(env, arr);
    return str;
}

/* A Java system property, else the environment variable of the same name in
 * capitals with '_' for '.' (lexman.userdir: LEXMAN_USERDIR); NULL if neither. */
static char *sysprop(JNIEnv *env, const char *key) {
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID mid = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring val = (*env)->CallStaticObjectMethod(env, sys, mid, (*env)->NewStringUTF(env, key));
    if (val)
        return jstr_utf8(env, val);
    char name[64], *v;
    snprintf(name, sizeof name, "%s", key);
    for (char *c = name; *c; c++)
        *c = *c == '.' ? '_' : toupper((unsigned char) *c);
    return (v = getenv(name)) ? strdup(v) : NULL;
}

static void set_str(JNIEnv *env, jobject obj, const char *field, const char *value) {
    jfieldID fid = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), field, "Ljava/lang/String;");
    jstring str = utf8_jstr(env, value);
    (*env)->SetObjectField(env, obj, fid, str);
    (*env)->DeleteLocalRef(env, str);
}

static void set_int(JNIEnv *env, jobject obj, const char *field, int value) {
    (*env)->SetIntField(env, obj, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), field, "I"), value);
}

static void throw_lexicon(JNIEnv *env, const char *message) {
    (*env)->ThrowNew(env, (*env)->FindClass(env, "com/garmedor/lexicon/tts/LexiconException"), message);
}

/* ---- files and settings ------------------------------------------------ */

static void mkdirs(const char *path) {
    char buf[PATH_MAX];
    snprintf(buf, sizeof buf, "%s", path);
    for (char *p = buf + 1; *p; p++) {
        if (*p == '/') {
            *p = 0;
            mkdir(buf, 0755);
            *p = '/';
        }
    }
    mkdir(buf, 0755);
}

static void user_dir(JNIEnv *env, char *out, size_t size) {
    char *dir = sysprop(env, "lexman.userdir");
    if (dir && *dir) {
        snprintf(out, size, "%s", dir);
    } else {
        char *home = sysprop(env, "user.home");
        snprintf(out, size, "%s/.garmedor/lexicons", home ? home : ".");
        free(home);
    }
    free(dir);
    mkdirs(out);
}

static void data_file(JNIEnv *env, const char *name, char *out, size_t size) {
    char *dir = sysprop(env, "lexman.datadir");
    snprintf(out, size, "%s/%s", dir && *dir ? dir : LEXMAN_DATA_DIR, name);
    free(dir);
}

/* An absolute path for a file that may not exist yet. */
static char *abs_path(const char *path) {
    char buf[PATH_MAX], cwd[PATH_MAX];
    if (realpath(path, buf))
        return strdup(buf);
    if (path[0] == '/' || !getcwd(cwd, sizeof cwd))
        return strdup(path);
    snprintf(buf, sizeof buf, "%s/%s", cwd, path);
    return strdup(buf);
}

static int file_exists(const char *path) {
    struct stat st;
    return stat(path, &st) == 0 && S_ISREG(st.st_mode);
}

/* Splits a line in place at tabs; returns the number of fields. */
static int split_tabs(char *line, char **fields, int max) {
    int n = 0;
    line[strcspn(line, "\r\n")] = 0;
    while (n < max) {
        fields[n++] = line;
        char *tab = strchr(line, '\t');
        if (!tab)
            break;
        *tab = 0;
        line = tab + 1;
    }
    return n;
}

/* ---- voices and phonemes ----------------------------------------------- */

static void load_voices(JNIEnv *env) {
    char path[PATH_MAX], *line = NULL, *f[10];
    size_t cap = 0;
    if (nvoices >= 0)
        return;
    nvoices = 0;
    data_file(env, "voices.txt", path, sizeof path);
    FILE *in = fopen(path, "r");
    if (!in)
        return;
    while (getline(&line, &cap, in) > 0) {
        if (line[0] == '#' || split_tabs(line, f, 10) != 10)
            continue;
        voices = realloc(voices, (nvoices + 1) * sizeof *voices);
        Voice *v = &voices[nvoices++];
        snprintf(v->name, sizeof v->name, "%s", f[0]);
        snprintf(v->speaker, sizeof v->speaker, "%s", f[1]);
        snprintf(v->language, sizeof v->language, "%s", f[2]);
        snprintf(v->iso, sizeof v->iso, "%s", f[3]);
        snprintf(v->desc, sizeof v->desc, "%s", f[4]);
        snprintf(v->codepage, sizeof v->codepage, "%s", f[5]);
        v->type = atoi(f[6]);
        v->synth = atoi(f[7]);
        snprintf(v->nlp, sizeof v->nlp, "%s", f[8]);
        v->freq = atoi(f[9]);
    }
    free(line);
    fclose(in);
}

static void add_spelling(Phon *p, const char *start, size_t len) {
    if (p->nspell == MAX_SPELLINGS || len == 0)
        return;
    char *s = strndup(start, len);
    for (char *c = s; *c; c++)
        *c = tolower((unsigned char) *c);
    p->spell[p->nspell++] = s;
}

/* The letters an example marks: between <b> and </b>, else its capitals outside parentheses. */
static void find_spellings(Phon *p) {
    const char *ex = p->example, *b = strstr(ex, "<b>");
    if (b) {
        for (; b; b = strstr(b, "<b>")) {
            const char *end = strstr(b + 3, "</b>");
            if (!end)
                break;
            add_spelling(p, b + 3, end - b - 3);
            b = end;
        }
        return;
    }
    int parens = 0;
    for (const char *c = ex; *c;) {
        if (*c == '(' || *c == ')') {
            parens = *c++ == '(';
        } else if (isupper((unsigned char) *c) && !parens) {
            const char *start = c;
            while (isupper((unsigned char) *c))
                c++;
            add_spelling(p, start, c - start);
        } else {
            c++;
        }
    }
}

static void free_phonemes(Inst *in) {
    for (int i = 0; i < in->nph; i++)
        for (int j = 0; j < in->ph[i].nspell; j++)
            free(in->ph[i].spell[j]);
    free(in->ph);
    in->ph = NULL;
    in->nph = 0;
}

static void load_phonemes(JNIEnv *env, Inst *in, const char *nlp) {
    char name[128], path[PATH_MAX], *line = NULL, *f[3];
    size_t cap = 0;
    free_phonemes(in);
    snprintf(name, sizeof name, "phonemes/%s.txt", nlp);
    data_file(env, name, path, sizeof path);
    FILE *file = fopen(path, "r");
    if (!file)
        return;
    while (getline(&line, &cap, file) > 0) {
        if (line[0] == '#' || split_tabs(line, f, 3) != 3)
            continue;
        in->ph = realloc(in->ph, (in->nph + 1) * sizeof *in->ph);
        Phon *p = &in->ph[in->nph++];
        memset(p, 0, sizeof *p);
        snprintf(p->phoneme, sizeof p->phoneme, "%s", f[0]);
        p->ipa = (int) strtol(f[1], NULL, 0);
        snprintf(p->example, sizeof p->example, "%s", f[2]);
        find_spellings(p);
    }
    free(line);
    fclose(file);
}

/* ---- instances and dictionaries ---------------------------------------- */

static jfieldID field(JNIEnv *env, jobject obj, const char *name, const char *sig) {
    return (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), name, sig);
}

/* The engine instance of a NativeLexiconManager, created on its first call. */
static Inst *instance(JNIEnv *env, jobject lexman) {
    jfieldID fid = field(env, lexman, "ttshandle", "J");
    long h = (long) (*env)->GetLongField(env, lexman, fid);
    if (h > 0 && h <= ninsts && insts[h - 1].used)
        return &insts[h - 1];
    load_voices(env);
    insts = realloc(insts, (ninsts + 1) * sizeof *insts);
    Inst *in = &insts[ninsts++];
    memset(in, 0, sizeof *in);
    in->used = 1;
    in->voice = -1;
    user_dir(env, in->userdir, sizeof in->userdir);
    (*env)->SetLongField(env, lexman, fid, (jlong) ninsts);
    return in;
}

static long inst_handle(Inst *in) {
    return in - insts + 1;
}

static Voice *selected(Inst *in) {
    return in->voice >= 0 ? &voices[in->voice] : NULL;
}

static Dict *dict_of(JNIEnv *env, jobject nativeDict) {
    if (!nativeDict)
        return NULL;
    long h = (long) (*env)->GetLongField(env, nativeDict, field(env, nativeDict, "dicohandle", "J"));
    return h > 0 && h <= ndicts && dicts[h - 1]->inst ? dicts[h - 1] : NULL;
}

/* The dictionary behind a com.garmedor.lexicon.tts.Dictionary. */
static Dict *dict_of_wrapper(JNIEnv *env, jobject dictionary) {
    if (!dictionary)
        return NULL;
    jobject nd = (*env)->GetObjectField(env, dictionary,
            field(env, dictionary, "handleDict", "Lcom/garmedor/lexicon/tts/NativeDictionary;"));
    return dict_of(env, nd);
}

static long dict_handle(Dict *d) {
    for (int i = 0; i < ndicts; i++)
        if (dicts[i] == d)
            return i + 1;
    return 0;
}

static jobject new_native_dict(JNIEnv *env, Dict *d) {
    jclass cls = (*env)->FindClass(env, "com/garmedor/lexicon/tts/NativeDictionary");
    jobject obj = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
    (*env)->SetLongField(env, obj, field(env, obj, "dicohandle", "J"), (jlong) dict_handle(d));
    (*env)->SetLongField(env, obj, field(env, obj, "ttshandle", "J"), (jlong) d->inst);
    set_str(env, obj, "filename", d->path);
    return obj;
}

static Dict *new_dict(Inst *in, const char *path) {
    Dict *d = calloc(1, sizeof *d);
    d->inst = inst_handle(in);
    d->path = abs_path(path);
    d->desc = strdup("");
    d->enabled = 1;
    d->created = d->changed = (long) time(NULL);
    dicts = realloc(dicts, (ndicts + 1) * sizeof *dicts);
    dicts[ndicts++] = d;
    return d;
}

static void clear_entries(Dict *d) {
    for (int i = 0; i < d->n; i++) {
        free(d->e[i].word);
        free(d->e[i].trans);
    }
    d->n = 0;
}

static void close_dict(Dict *d) {
    clear_entries(d);
    free(d->e);
    d->e = NULL;
    d->cap = 0;
    d->inst = 0;
}

static Dict *find_open(Inst *in, const char *path) {
    char *abs = abs_path(path);
    Dict *found = NULL;
    for (int i = 0; i < ndicts && !found; i++)
        if (dicts[i]->inst == inst_handle(in) && strcmp(dicts[i]->path, abs) == 0)
            found = dicts[i];
    free(abs);
    return found;
}

static int find_word(Dict *d, const char *word) {
    for (int i = 0; i < d->n; i++)
        if (strcmp(d->e[i].word, word) == 0)
            return i;
    return -1;
}

/* Reads a dictionary file: its header into d, and its entries too when d->e is wanted. */
static int read_dict(const char *path, Dict *d, int entries) {
    char *line = NULL, *f[3];
    size_t cap = 0;
    FILE *in = fopen(path, "r");
    if (!in)
        return 0;
    int ok = getline(&line, &cap, in) > 0 && strncmp(line, DICT_MAGIC, strlen(DICT_MAGIC)) == 0;
    int body = 0;
    if (ok && entries)
        clear_entries(d);
    while (ok && getline(&line, &cap, in) > 0) {
        int nf = split_tabs(line, f, 3);
        if (!body) {
            if (strcmp(f[0], "--") == 0) {
                body = 1;
                if (!entries)
                    break;
            } else if (nf == 2) {
                if (strcmp(f[0], "language") == 0) snprintf(d->lang, sizeof d->lang, "%s", f[1]);
                else if (strcmp(f[0], "iso") == 0) snprintf(d->iso, sizeof d->iso, "%s", f[1]);
                else if (strcmp(f[0], "codepage") == 0) snprintf(d->codepage, sizeof d->codepage, "%s", f[1]);
                else if (strcmp(f[0], "utf8") == 0) d->utf8 = atoi(f[1]);
                else if (strcmp(f[0], "created") == 0) d->created = atol(f[1]);
                else if (strcmp(f[0], "modified") == 0) d->changed = atol(f[1]);
                else if (strcmp(f[0], "revision") == 0) d->revision = atoi(f[1]);
                else if (strcmp(f[0], "description") == 0) { free(d->desc); d->desc = strdup(f[1]); }
            }
        } else if (nf == 3) {
            if (d->n == d->cap)
                d->e = realloc(d->e, (d->cap = d->cap * 2 + 16) * sizeof *d->e);
            d->e[d->n++] = (Entry) { strdup(f[0]), strdup(f[1]), atoi(f[2]) };
        }
    }
    ok = ok && body;
    free(line);
    fclose(in);
    return ok;
}

static Dict *open_dict(Inst *in, const char *path) {
    Dict *d = find_open(in, path);
    if (d) {
        if (!d->modified)
            read_dict(d->path, d, 1); /* an unmodified dictionary is read again */
        return d;
    }
    if (!file_exists(path))
        return NULL;
    d = new_dict(in, path);
    if (!read_dict(d->path, d, 1)) {
        close_dict(d);
        return NULL;
    }
    return d;
}

/* ---- characters -------------------------------------------------------- */

/* Decodes one UTF-8 character; returns its length. */
static int utf8_char(const char *s, unsigned *cp) {
    const unsigned char *u = (const unsigned char *) s;
    if (u[0] < 0x80) { *cp = u[0]; return 1; }
    if ((u[0] & 0xE0) == 0xC0 && u[1]) { *cp = (u[0] & 0x1F) << 6 | (u[1] & 0x3F); return 2; }
    if ((u[0] & 0xF0) == 0xE0 && u[1] && u[2]) { *cp = (u[0] & 0x0F) << 12 | (u[1] & 0x3F) << 6 | (u[2] & 0x3F); return 3; }
    if ((u[0] & 0xF8) == 0xF0 && u[1] && u[2] && u[3]) {
        *cp = (u[0] & 0x07) << 18 | (u[1] & 0x3F) << 12 | (u[2] & 0x3F) << 6 | (u[3] & 0x3F);
        return 4;
    }
    *cp = 0xFFFD;
    return 1;
}

/* Whether a dictionary can hold a text: no control character (the tab is the field
 * separator) and, in a dictionary that is not UTF-8, only characters of its code page. */
static int chars_valid(Dict *d, const char *s) {
    unsigned cp;
    for (const char *c = s; *c;) {
        c += utf8_char(c, &cp);
        if (cp < 0x20 || (cp >= 0x7F && cp < 0xA0) || cp == 0xFFFD)
            return 0;
    }
    if (d->utf8 || strcasecmp(d->codepage, "UTF-8") == 0 || strcasecmp(d->codepage, "UTF8") == 0)
        return 1;
    char name[32];
    snprintf(name, sizeof name, "CP%s", d->codepage);
    iconv_t cd = iconv_open(name, "UTF-8");
    if (cd == (iconv_t) -1)
        return 0;
    size_t inleft = strlen(s), outleft = inleft * 4 + 4;
    char *out = malloc(outleft), *inp = (char *) s, *outp = out;
    int ok = iconv(cd, &inp, &inleft, &outp, &outleft) != (size_t) -1;
    free(out);
    iconv_close(cd);
    return ok;
}

/* Lower case for ASCII and Latin-1 letters. */
static char *lower_utf8(const char *s) {
    char *out = malloc(strlen(s) * 2 + 1), *o = out;
    unsigned cp;
    for (const char *c = s; *c;) {
        int len = utf8_char(c, &cp);
        if ((cp >= 'A' && cp <= 'Z') || (cp >= 0xC0 && cp <= 0xDE && cp != 0xD7)) {
            cp += 0x20;
            if (cp < 0x80) {
                *o++ = cp;
            } else {
                *o++ = 0xC0 | cp >> 6;
                *o++ = 0x80 | (cp & 0x3F);
            }
        } else {
            memcpy(o, c, len);
            o += len;
        }
        c += len;
    }
    *o = 0;
    return out;
}

/* ---- phonetization ----------------------------------------------------- */

static void append(char **buf, size_t *len, const char *s) {
    size_t n = strlen(s);
    *buf = realloc(*buf, *len + n + 2);
    if (*len > 0)
        (*buf)[(*len)++] = ' ';
    memcpy(*buf + *len, s, n + 1);
    *len += n;
}

/* Spells a word with the selected voice's phonemes, longest spelling first. */
static void spell_word(Inst *in, const char *word, char **buf, size_t *len) {
    char *low = lower_utf8(word);
    unsigned cp;
    for (const char *c = low; *c;) {
        Phon *best = NULL;
        size_t bestlen = 0;
        for (int i = 0; i < in->nph; i++)
            for (int j = 0; j < in->ph[i].nspell; j++) {
                size_t sl = strlen(in->ph[i].spell[j]);
                if (sl > bestlen && strncmp(c, in->ph[i].spell[j], sl) == 0) {
                    best = &in->ph[i];
                    bestlen = sl;
                }
            }
        if (best) {
            append(buf, len, best->phoneme);
            c += bestlen;
        } else {
            c += utf8_char(c, &cp);
        }
    }
    free(low);
}

static Entry *lookup(Inst *in, const char *word) {
    for (int i = 0; i < ndicts; i++) {
        Dict *d = dicts[i];
        int k;
        if (d->inst == inst_handle(in) && d->enabled && (k = find_word(d, word)) >= 0)
            return &d->e[k];
    }
    return NULL;
}

/* The transcription of a text, without '#': words separated by the pause phoneme. */
static char *phonetize(Inst *in, const char *text) {
    char *copy = strdup(text), *save = NULL, *buf = strdup("");
    size_t len = 0;
    for (char *w = strtok_r(copy, " \t\r\n", &save); w; w = strtok_r(NULL, " \t\r\n", &save)) {
        if (len > 0)
            append(&buf, &len, "_");
        Entry *e = lookup(in, w);
        if (e && e->trans[0] == '#') {
            char *t = strdup(e->trans + 1);
            char *end = t + strlen(t);
            while (end > t && end[-1] == ' ')
                *--end = 0;
            append(&buf, &len, t + strspn(t, " "));
            free(t);
        } else {
            spell_word(in, e ? e->trans : w, &buf, &len);
        }
    }
    free(copy);
    return buf;
}

/* ---- default dictionary lists ------------------------------------------ */

/* The list stored for a voice in deflists.txt (malloc'ed), or NULL if never set. */
static char *stored_list(Inst *in, const char *voice) {
    char path[PATH_MAX], *line = NULL, *f[2], *found = NULL;
    size_t cap = 0;
    snprintf(path, sizeof path, "%s/deflists.txt", in->userdir);
    FILE *file = fopen(path, "r");
    if (!file)
        return NULL;
    while (!found && getline(&line, &cap, file) > 0) {
        int nf = split_tabs(line, f, 2);
        if (strcmp(f[0], voice) == 0)
            found = strdup(nf == 2 ? f[1] : "");
    }
    free(line);
    fclose(file);
    return found;
}

static char *def_list(Inst *in) {
    Voice *v = selected(in);
    if (!v)
        return strdup("");
    char *list = stored_list(in, v->name);
    if (list)
        return list;
    char path[PATH_MAX];
    snprintf(path, sizeof path, "%s/%s.dic", in->userdir, v->nlp);
    return strdup(file_exists(path) ? path : "");
}

static int set_def_list(Inst *in, const char *list) {
    Voice *v = selected(in);
    char path[PATH_MAX], tmp[PATH_MAX], *line = NULL, *f[2];
    size_t cap = 0;
    if (!v)
        return ERR_BAD_PARAM;
    snprintf(path, sizeof path, "%s/deflists.txt", in->userdir);
    snprintf(tmp, sizeof tmp, "%s.tmp", path);
    FILE *out = fopen(tmp, "w");
    if (!out)
        return ERR_WRITE;
    FILE *file = fopen(path, "r");
    while (file && getline(&line, &cap, file) > 0) {
        int nf = split_tabs(line, f, 2);
        if (strcmp(f[0], v->name) != 0)
            fprintf(out, "%s\t%s\n", f[0], nf == 2 ? f[1] : "");
    }
    if (file)
        fclose(file);
    free(line);
    fprintf(out, "%s\t%s\n", v->name, list);
    return fclose(out) == 0 && rename(tmp, path) == 0 ? 0 : ERR_WRITE;
}

/* ---- NativeLexiconManager ---------------------------------------------- */

JNIEXPORT jbyteArray JNICALL
Java_com_garmedor_lexicon_tts_NativeLexiconManager_getUserLexiconsDirPathBytes(JNIEnv *env, jclass cls) {
    char dir[PATH_MAX];
    user_dir(env, dir, sizeof dir);
    jbyteArray arr = (*env)->NewByteArray(env, strlen(dir));
    (*env)->SetByteArrayRegion(env, arr, 0, strlen(dir), (const jbyte *) dir);
    return arr;
}

JNIEXPORT jint JNICALL
Java_com_garmedor_lexicon_tts_NativeLexiconManager_ttsGetNumVoices(JNIEnv *env, jobject self) {
    instance(env, self);
    return nvoices;
}

JNIEXPORT jobject JNICALL
Java_com_garmedor_lexicon_tts_NativeLexiconManager_ttsEnumVoices(JNIEnv *env, jobject self, jlong number) {
    instance(env, self);
    if (number < 0 || number >= nvoices)
        return NULL;
    Voice *v = &voices[number];
    jclass cls = (*env)->FindClass(env, "com/garmedor/lexicon/tts/NativeVoiceInfo");
    jobject vi = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
    set_str(env, vi, "Name", v->name);
    set_str(env, vi, "Speaker", v->speaker);
    set_str(env, vi, "Language", v->language);
    set_str(env, vi, "LanguageISOCode", v->iso);
    set_str(env, vi, "Description", v->desc);
    set_str(env, vi, "CodePage", v->codepage);
    set_int(env, vi, "Type", v->type);
    set_int(env, vi, "Synth", v->synth);
    set_str(env, vi, "NlpEngine", v->nlp);
    set_int(env, vi, "Freq", v->freq);
    return vi;
}

JNIEXPORT jint JNICALL
Java_com_garmedor_lexicon_tts_NativeLexiconManager_ttsSelectVoice(JNIEnv *env, jobject self, jstring jname) {
    Inst *in = instance(env, self);
    char *name = jstr_utf8(env, jname);
    int found = -1;
    for (int i = 0; i < nvoices && found < 0; i++)
        if (strcasecmp(voices[i].name, name) == 0)
            found = i;
    free(name);
    if (found < 0)
        return ERR_BAD_PARAM;
    in->voice = found;
    load_phonemes(env, in, voices[found].nlp);

    jclass cls = (*env)->FindClass(env, "com/garmedor/lexicon/tts/NativePhoneticInfo");
    jmethodID ctor = (*env)->GetMethodID(env, cls, "<init>", "()V");
    jobjectArray arr = (*env)->NewObjectArray(env, in->nph, cls, NULL);
    for (int i = 0; i < in->nph; i++) {
        jobject pi = (*env)->NewObject(env, cls, ctor);
        set_int(env, pi, "IPA", in->ph[i].ipa);
        set_int(env, pi, "ID", i);
        set_str(env, pi, "phoneme", in->ph[i].phoneme);
        set_str(env, pi, "example", in->ph[i].example);
        (*env)->SetObjectArrayElement(env, arr, i, pi);
        (*env)->DeleteLocalRef(env, pi);
    }
    (*env)->SetObjectField(env, self, field(env, self, "phoneticinfo", "[Lcom/garmedor/lexicon/tts/NativePhoneticInfo;"), arr);

    /* as the engine does, the voice loads the dictionaries on its default list */
    char *list = def_list(in), *save = NULL;
    for (char *p = strtok_r(list, ";", &save); p; p = strtok_r(NULL, ";", &save))
        if (!find_open(in, p))
            open_dict(in, p);
    free(list);
    return 0;
}

JNIEXPORT jstring JNICALL
Java_com_garmedor_lexicon_tts_NativeLexiconManager_ttsGetDefList(JNIEnv *env, jobject self) {
    char *list = def_list(instance(env, self));
    jstring str = utf8_jstr(env, list);
    free(list);
    return str;
}

JNIEXPORT jint JNICALL
Java_com_garmedor_lexicon_tts_NativeLexiconManager_ttsSetDefList(JNIEnv *env, jobject self, jstring jlist) {
    char *list = jstr_utf8(env, jlist);
    int err = set_def_list(instance(env, self), list);
    free(list);
    return err;
}

JNIEXPORT jobject JNICALL
Java_com_garmedor_lexicon_tts_NativeLexiconManager_ttsNewDictionary(JNIEnv *env, jobject self, jstring jpath, jboolean utf8) {
    Inst *in = instance(env, self);
    Voice *v = selected(in);
    if (!v)
        return NULL;
    char *path = jstr_utf8(env, jpath);
    Dict *d = new_dict(in, path);
    free(path);
    snprintf(d->lang, sizeof d->lang, "%s", v->nlp);
    snprintf(d->iso, sizeof d->iso, "%s", v->iso);
    snprintf(d->codepage, sizeof d->codepage, "%s", v->codepage);
    d->utf8 = utf8;
    return new_native_dict(env, d);
}

JNIEXPORT jobject JNICALL
Java_com_garmedor_lexicon_tts_NativeLexiconManager_ttsOpenDictionary(JNIEnv *env, jobject self, jstring jpath) {
    char *path = jstr_utf8(env, jpath);
    Dict *d = open_dict(instance(env, self), path);
    free(path);
    return d ? new_native_dict(env, d) : NULL;
}

JNIEXPORT jint JNICALL
Java_com_garmedor_lexicon_tts_NativeLexiconManager_ttsSaveDictionary(JNIEnv *env, jobject self, jobject nd, jstring jpath) {
    Dict *d = dict_of(env, nd);
    if (!d)
        return ERR_NO_DICT;
    char *path = jstr_utf8(env, jpath);
    int takesPath = !file_exists(d->path); /* a dictionary without a file takes the first one it is written to */
    FILE *out = fopen(path, "w");
    if (!out) {
        free(path);
        return ERR_WRITE;
    }
    fprintf(out, "%s\nlanguage\t%s\niso\t%s\ncodepage\t%s\nutf8\t%d\ncreated\t%ld\nmodified\t%ld\nrevision\t%d\ndescription\t%s\n--\n",
            DICT_MAGIC, d->lang, d->iso, d->codepage, d->utf8, d->created, (long) time(NULL), d->revision + 1, d->desc);
    for (int i = 0; i < d->n; i++)
        fprintf(out, "%s\t%s\t%d\n", d->e[i].word, d->e[i].trans, d->e[i].nature);
    if (fclose(out) != 0) {
        free(path);
        return ERR_WRITE;
    }
    if (takesPath) {
        free(d->path);
        d->path = abs_path(path);
        set_str(env, nd, "filename", d->path);
    }
    free(path);
    d->revision++;
    d->changed = (long) time(NULL);
    d->modified = 0;
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_garmedor_lexicon_tts_NativeLexiconManager_ttsEnableDictionary(JNIEnv *env, jobject self, jobject nd, jboolean on) {
    Dict *d = dict_of(env, nd);
    if (!d)
        return ERR_NO_DICT;
    d->enabled = on;
    return 0;
}

static jobject new_dict_info(JNIEnv *env, Dict *d, int enabled) {
    jclass cls = (*env)->FindClass(env, "com/garmedor/lexicon/tts/NativeDictInfo");
    jobject info = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
    const char *slash = strrchr(d->path, '/');
    set_str(env, info, "szFilename", d->path);
    set_str(env, info, "szLanguage", d->lang);
    set_str(env, info, "szVersion", "1");
    set_int(env, info, "dwNumEntries", d->n);
    set_int(env, info, "dwRevision", d->revision);
    set_int(env, info, "tCreated", (int) d->created);
    set_int(env, info, "tModified", (int) d->changed);
    set_int(env, info, "dwProperties", (enabled ? 1 : 0) | 2 | (access(d->path, W_OK) == 0 || !file_exists(d->path) ? 4 : 0));
    set_str(env, info, "szDescription", d->desc);
    set_str(env, info, "szDiconame", slash ? slash + 1 : d->path);
    return info;
}

JNIEXPORT jobject JNICALL
Java_com_garmedor_lexicon_tts_NativeLexiconManager_getInfoFromFile(JNIEnv *env, jobject self, jstring jpath) {
    char *path = jstr_utf8(env, jpath);
    Dict d;
    memset(&d, 0, sizeof d);
    d.path = abs_path(path);
    d.desc = strdup("");
    jobject info = NULL;
    if (read_dict(d.path, &d, 1)) {
        Dict *open = find_open(instance(env, self), path);
        info = new_dict_info(env, &d, !open || open->enabled);
    }
    clear_entries(&d);
    free(d.e);
    free(d.desc);
    free(d.path);
    free(path);
    return info;
}

JNIEXPORT jboolean JNICALL
Java_com_garmedor_lexicon_tts_NativeLexiconManager_ttsSpeakBytes(JNIEnv *env, jobject self, jbyteArray jtext) {
    Inst *in = instance(env, self);
    Voice *v = selected(in);
    char *text = bytes_utf8(env, jtext), path[PATH_MAX];
    printf("[speech stand-in] %s: %s\n", v ? v->name : "", text);
    fflush(stdout);
    snprintf(path, sizeof path, "%s/speech.log", in->userdir);
    FILE *log = fopen(path, "a");
    if (log) {
        fprintf(log, "%s\t%s\n", v ? v->name : "", text);
        fclose(log);
    }
    free(text);
    return JNI_TRUE;
}

static jstring phonetize_to_java(JNIEnv *env, jobject self, char *word) {
    char *trans = phonetize(instance(env, self), word);
    jstring str = utf8_jstr(env, trans);
    free(trans);
    free(word);
    return str;
}

JNIEXPORT jstring JNICALL
Java_com_garmedor_lexicon_tts_NativeLexiconManager_ttsPhonetizeWord(JNIEnv *env, jobject self, jstring jword) {
    return phonetize_to_java(env, self, jstr_utf8(env, jword));
}

JNIEXPORT jstring JNICALL
Java_com_garmedor_lexicon_tts_NativeLexiconManager_ttsPhonetizeWordBytes(JNIEnv *env, jobject self, jbyteArray jword) {
    return phonetize_to_java(env, self, bytes_utf8(env, jword));
}

JNIEXPORT void JNICALL
Java_com_garmedor_lexicon_tts_NativeLexiconManager_close(JNIEnv *env, jobject self) {
    Inst *in = instance(env, self);
    for (int i = 0; i < ndicts; i++)
        if (dicts[i]->inst == inst_handle(in))
            close_dict(dicts[i]);
    free_phonemes(in);
    in->used = 0;
    (*env)->SetLongField(env, self, field(env, self, "ttshandle", "J"), 0);
}

JNIEXPORT jobjectArray JNICALL
Java_com_garmedor_lexicon_tts_NativeLexiconManager_getOpenDictionaries(JNIEnv *env, jobject self) {
    Inst *in = instance(env, self);
    int n = 0;
    for (int i = 0; i < ndicts; i++)
        n += dicts[i]->inst == inst_handle(in);
    jobjectArray arr = (*env)->NewObjectArray(env, n, (*env)->FindClass(env, "com/garmedor/lexicon/tts/NativeDictionary"), NULL);
    for (int i = 0, k = 0; i < ndicts; i++)
        if (dicts[i]->inst == inst_handle(in)) {
            jobject nd = new_native_dict(env, dicts[i]);
            (*env)->SetObjectArrayElement(env, arr, k++, nd);
            (*env)->DeleteLocalRef(env, nd);
        }
    return arr;
}

JNIEXPORT jobject JNICALL
Java_com_garmedor_lexicon_tts_NativeLexiconManager_getIconForVoice(JNIEnv *env, jclass cls, jstring name) {
    return NULL; /* the editor uses its own flag images */
}

/* ---- NativeDictionary -------------------------------------------------- */

/* Whether each token of a phonetic transcription ("#...") is a phoneme of the dictionary's
 * language, maybe followed by one stress digit ("E1"); a language without a phoneme set takes any.
 * The set is the owning instance's when its voice speaks that language, else it is read. */
static int phonemes_valid(JNIEnv *env, Dict *d, const char *trans) {
    Inst *in = &insts[d->inst - 1], set = { 0 };
    char *copy = strdup(trans + 1), *save = NULL;
    int ok = 1;
    if (!selected(in) || strcmp(selected(in)->nlp, d->lang) != 0)
        load_phonemes(env, in = &set, d->lang);
    for (char *t = strtok_r(copy, " ", &save); t && ok && in->nph; t = strtok_r(NULL, " ", &save)) {
        size_t len = strlen(t);
        ok = 0;
        for (int i = 0; i < in->nph && !ok; i++)
            ok = strcmp(t, in->ph[i].phoneme) == 0 || (len > 1 && isdigit((unsigned char) t[len - 1])
                    && strlen(in->ph[i].phoneme) == len - 1 && strncmp(t, in->ph[i].phoneme, len - 1) == 0);
    }
    free_phonemes(&set);
    free(copy);
    return ok;
}

static int add_word(JNIEnv *env, Dict *d, const char *word, const char *trans, int nature) {
    if (!*word || !*trans || !chars_valid(d, word) || !chars_valid(d, trans))
        return ERR_BAD_PARAM;
    if (trans[0] == '#' && !phonemes_valid(env, d, trans))
        return ERR_BAD_PHONEME;
    int k = find_word(d, word);
    if (k < 0) {
        if (d->n == d->cap)
            d->e = realloc(d->e, (d->cap = d->cap * 2 + 16) * sizeof *d->e);
        k = d->n++;
        d->e[k].word = strdup(word);
    } else {
        free(d->e[k].trans);
    }
    d->e[k].trans = strdup(trans);
    d->e[k].nature = nature;
    d->modified = 1;
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_garmedor_lexicon_tts_NativeDictionary_AddWord(JNIEnv *env, jobject self, jstring jword, jstring jtrans, jint nature) {
    Dict *d = dict_of(env, self);
    if (!d)
        return ERR_NO_DICT;
    char *word = jstr_utf8(env, jword), *trans = jstr_utf8(env, jtrans);
    int err = add_word(env, d, word, trans, nature);
    free(word);
    free(trans);
    return err;
}

JNIEXPORT jint JNICALL
Java_com_garmedor_lexicon_tts_NativeDictionary_RemoveWord(JNIEnv *env, jobject self, jstring jword) {
    Dict *d = dict_of(env, self);
    if (!d)
        return ERR_NO_DICT;
    char *word = jstr_utf8(env, jword);
    int k = *word ? find_word(d, word) : -2;
    free(word);
    if (k < 0)
        return k == -2 ? ERR_BAD_PARAM : ERR_NOT_DONE;
    free(d->e[k].word);
    free(d->e[k].trans);
    memmove(&d->e[k], &d->e[k + 1], (d->n - k - 1) * sizeof *d->e);
    d->n--;
    d->modified = 1;
    return 0;
}

static jobject new_word_info(JNIEnv *env, Dict *d, Entry *e) {
    jclass cls = (*env)->FindClass(env, "com/garmedor/lexicon/tts/NativeWordInfo");
    jstring iso = utf8_jstr(env, d->iso);
    jobject wi = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "(Ljava/lang/String;)V"), iso);
    (*env)->DeleteLocalRef(env, iso);
    set_str(env, wi, "word", e->word);
    set_str(env, wi, "transcription", e->trans);
    set_int(env, wi, "nature", e->nature);
    return wi;
}

JNIEXPORT jobject JNICALL
Java_com_garmedor_lexicon_tts_NativeDictionary_GetTranscription(JNIEnv *env, jobject self, jstring jword) {
    Dict *d = dict_of(env, self);
    char *word = jstr_utf8(env, jword);
    int k = d ? find_word(d, word) : -1;
    free(word);
    return k >= 0 ? new_word_info(env, d, &d->e[k]) : NULL;
}

JNIEXPORT jobjectArray JNICALL
Java_com_garmedor_lexicon_tts_NativeDictionary_GetWords(JNIEnv *env, jobject self) {
    Dict *d = dict_of(env, self);
    int n = d ? d->n : 0;
    jobjectArray arr = (*env)->NewObjectArray(env, n, (*env)->FindClass(env, "com/garmedor/lexicon/tts/NativeWordInfo"), NULL);
    for (int i = 0; i < n; i++) {
        jobject wi = new_word_info(env, d, &d->e[i]);
        (*env)->SetObjectArrayElement(env, arr, i, wi);
        (*env)->DeleteLocalRef(env, wi);
    }
    return arr;
}

JNIEXPORT jboolean JNICALL
Java_com_garmedor_lexicon_tts_NativeDictionary_IsModified(JNIEnv *env, jobject self) {
    Dict *d = dict_of(env, self);
    return d && d->modified;
}

JNIEXPORT jboolean JNICALL
Java_com_garmedor_lexicon_tts_NativeDictionary_IsUTF8Compliant(JNIEnv *env, jobject self) {
    Dict *d = dict_of(env, self);
    return d && d->utf8;
}

JNIEXPORT jboolean JNICALL
Java_com_garmedor_lexicon_tts_NativeDictionary_IsCharValid(JNIEnv *env, jobject self, jstring jword) {
    Dict *d = dict_of(env, self);
    char *word = jstr_utf8(env, jword);
    int ok = d && chars_valid(d, word);
    free(word);
    return ok;
}

JNIEXPORT jobject JNICALL
Java_com_garmedor_lexicon_tts_NativeDictionary_GetInfo(JNIEnv *env, jobject self) {
    Dict *d = dict_of(env, self);
    return d ? new_dict_info(env, d, d->enabled) : NULL;
}

JNIEXPORT void JNICALL
Java_com_garmedor_lexicon_tts_NativeDictionary_close(JNIEnv *env, jobject self) {
    Dict *d = dict_of(env, self);
    if (d)
        close_dict(d);
}

/* ---- import and export ------------------------------------------------- */

/* Adds "word<TAB>transcription<TAB>nature" lines; asker, when given, is asked
 * before an entry is replaced by another transcription. Throws
 * IncompleteImportException when some lines fail. */
static void import_lines(JNIEnv *env, jobject asker, Dict *d, char *text, int skipComments) {
    char *save = NULL, *f[4], first[512] = "";
    long line = 0, errors = 0;
    jmethodID ask = asker ? (*env)->GetMethodID(env, (*env)->GetObjectClass(env, asker), "JniAskTo0verwriteWord",
            "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;JJ)Z") : NULL;
    for (char *p = text; p; p = save) {
        save = strchr(p, '\n');
        if (save)
            *save++ = 0;
        line++;
        if (p[strspn(p, " \t\r")] == 0 || (skipComments && p[0] == '#'))
            continue;
        char *endp = "";
        int nf = split_tabs(p, f, 4);
        long nature = nf == 3 ? strtol(f[2], &endp, 10) : 0;
        if (nf != 3 || *f[2] == 0 || *endp != 0) {
            errors++;
            if (!*first)
                snprintf(first, sizeof first, "line %ld: not \"word<TAB>transcription<TAB>nature\"", line);
            continue;
        }
        int k = find_word(d, f[0]);
        if (k >= 0 && ask && strcmp(d->e[k].trans, f[1]) != 0) {
            jstring w = utf8_jstr(env, f[0]), o = utf8_jstr(env, d->e[k].trans), n = utf8_jstr(env, f[1]);
            jboolean yes = (*env)->CallBooleanMethod(env, asker, ask, w, o, n, (jlong) (k + 1), (jlong) line);
            (*env)->DeleteLocalRef(env, w);
            (*env)->DeleteLocalRef(env, o);
            (*env)->DeleteLocalRef(env, n);
            if ((*env)->ExceptionCheck(env))
                return;
            if (!yes)
                continue;
        }
        if (add_word(env, d, f[0], f[1], (int) nature) != 0) {
            errors++;
            if (!*first)
                snprintf(first, sizeof first, "line %ld: \"%s\" cannot be added", line, f[0]);
        }
    }
    if (errors > 0) {
        jclass cls = (*env)->FindClass(env, "com/garmedor/lexicon/editor/imprt/IncompleteImportException");
        jstring msg = utf8_jstr(env, first);
        jobject ex = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "(Ljava/lang/String;J)V"), msg, (jlong) errors);
        (*env)->Throw(env, (jthrowable) ex);
    }
}

static void import_text(JNIEnv *env, jobject asker, jobject dictionary, jstring jtext, int skipComments) {
    Dict *d = dict_of_wrapper(env, dictionary);
    if (!d) {
        throw_lexicon(env, "No dictionary to import into.");
        return;
    }
    char *text = jstr_utf8(env, jtext);
    import_lines(env, asker, d, text, skipComments);
    free(text);
}

JNIEXPORT void JNICALL
Java_com_garmedor_lexicon_editor_imprt_FastImporter_importDictionary(JNIEnv *env, jobject self, jstring dump, jobject dictionary) {
    import_text(env, NULL, dictionary, dump, 0);
}

JNIEXPORT void JNICALL
Java_com_garmedor_lexicon_editor_imprt_DirectImporter_importDump(JNIEnv *env, jobject self, jobject dictionary, jstring dump) {
    import_text(env, self, dictionary, dump, 0);
}

JNIEXPORT void JNICALL
Java_com_garmedor_lexicon_editor_imprt_DirectImporter_importDictionary(JNIEnv *env, jobject self, jobject dictionary, jstring jfile) {
    Dict *d = dict_of_wrapper(env, dictionary);
    char *path = jstr_utf8(env, jfile);
    FILE *in = d ? fopen(path, "r") : NULL;
    if (!in) {
        char msg[PATH_MAX + 64];
        snprintf(msg, sizeof msg, d ? "Could not read %s." : "No dictionary to import into.", path);
        free(path);
        throw_lexicon(env, msg);
        return;
    }
    free(path);
    char *text = NULL;
    size_t len = 0, n;
    char chunk[65536];
    while ((n = fread(chunk, 1, sizeof chunk, in)) > 0) {
        text = realloc(text, len + n + 1);
        memcpy(text + len, chunk, n);
        len += n;
    }
    fclose(in);
    if (!text)
        text = calloc(1, 1);
    text[len] = 0;
    import_lines(env, self, d, text, 1);
    free(text);
}

JNIEXPORT void JNICALL
Java_com_garmedor_lexicon_editor_exprt_DirectExporter_exportDictionary(JNIEnv *env, jobject self, jobject dictionary, jstring jfile) {
    Dict *d = dict_of_wrapper(env, dictionary);
    char *path = jstr_utf8(env, jfile), msg[PATH_MAX + 64];
    FILE *out = d ? fopen(path, "w") : NULL;
    if (out) {
        for (int i = 0; i < d->n; i++)
            fprintf(out, "%s\t%s\t%d\n", d->e[i].word, d->e[i].trans, d->e[i].nature);
    }
    if (!out || fclose(out) != 0) {
        snprintf(msg, sizeof msg, d ? "Could not export to %s." : "No dictionary to export.", path);
        throw_lexicon(env, msg);
    }
    free(path);
}
