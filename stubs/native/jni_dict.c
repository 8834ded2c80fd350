/*
 * Stand-in for the dictionary library lib_jni_dict.so that com.altatro.dict.util.JniApi loads as "_jni_dict"
 * (the original is not available). It binds every native method JniApi declares. Real work: the settings
 * store, the study list ("customize": items, sentences, categories, rating, notes, history, sync payload and
 * sync result), zip extraction, request signing and api keys, and compact explanations looked up in the
 * word lists the app copies from res/raw. The rest of the dictionary engine (word search, word audio, CG
 * look-ups) answers empty or null. Handles are dummies: there is one store per process.
 *
 * On disk (<files dir>/library/): settings.txt ("key TAB value" lines) and customize.txt (record lines).
 * Record lines, fields separated by TAB, the first field being the record's key; in fields '\', TAB and
 * newline are written as \\, \t, \n:
 *   C<category id>  <name> <isDefault 0|1> <deleted 0|1>
 *   W<record type>:<word or sentence>  <rating> <category ids, comma-separated> <note> <meta> <added, unix s> <deleted 0|1>
 * (record type -9999 is a sentence; the default category id the Java code uses is -95271984). In
 * customize.txt each C/W line has one more field, dirty 0|1, plus "S <last sync time>" and "H <word>" lines.
 * Sync: getSyncDataBase64 = Base64 of the dirty C/W lines (empty when nothing changed); the server keeps the
 * latest line per key and answers Base64 of the user's whole list in the same format, which
 * parseSyncResult puts in place of the local list (lines marked deleted are dropped).
 */
#define _GNU_SOURCE
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <time.h>
#include <ftw.h>
#include <pthread.h>
#include <sys/stat.h>
#include <zlib.h>

#define J(ret, name) JNIEXPORT ret JNICALL Java_com_altatro_dict_util_JniApi_##name
#define SENTENCE (-9999)

typedef struct { char *k, *v; } Setting;
typedef struct { long long id; char *name; int def, deleted, dirty; } Cat;
typedef struct { int rtype; char *word; int rating; char *cats, *note, *meta; long long time; int deleted, dirty; } Item;
typedef struct { char *name; int n; char **words; int *types; } Sec;
typedef struct { int n; Sec *sec; } Sections;

static char dir[1024];
static int loaded;
static Setting *sets; static int nsets;
static Cat *cats; static int ncats;
static Item *items; static int nitems;
static char **hist; static int nhist;
static char lastsync[32];

/* One lock over the store: the sync runs on a background thread while the list is read. */
static pthread_mutex_t mu = PTHREAD_RECURSIVE_MUTEX_INITIALIZER_NP;
static void unlock_mu(int *x) { pthread_mutex_unlock(&mu); }
#define LOCKED int locked_ __attribute__((cleanup(unlock_mu))) = pthread_mutex_lock(&mu)

static char *sdup(const char *s) { return strdup(s ? s : ""); }

static char *jstr(JNIEnv *e, jstring s) {
	if (!s) return sdup("");
	const char *c = (*e)->GetStringUTFChars(e, s, NULL);
	char *r = sdup(c);
	(*e)->ReleaseStringUTFChars(e, s, c);
	return r;
}

static jstring mk(JNIEnv *e, const char *s) { return (*e)->NewStringUTF(e, s ? s : ""); }

/* ---------- files ---------- */

static void putf(FILE *f, const char *s) {
	for (; *s; s++) {
		if (*s == '\\') fputs("\\\\", f);
		else if (*s == '\t') fputs("\\t", f);
		else if (*s == '\n') fputs("\\n", f);
		else fputc(*s, f);
	}
}

static void unescape(char *s) {
	char *o = s;
	for (; *s; s++) {
		if (*s == '\\' && s[1]) { s++; *o++ = *s == 't' ? '\t' : *s == 'n' ? '\n' : *s; }
		else *o++ = *s;
	}
	*o = 0;
}

/* Splits one line in place into at most max fields. */
static int split(char *line, char **f, int max) {
	int n = 0;
	while (n < max) {
		f[n++] = line;
		char *t = strchr(line, '\t');
		if (!t) break;
		*t = 0; line = t + 1;
	}
	for (int i = 0; i < n; i++) unescape(f[i]);
	return n;
}

/* Writes C and W lines; sync: only dirty ones and without the dirty flag. */
static void write_recs(FILE *f, int sync) {
	for (int i = 0; i < ncats; i++) {
		Cat *c = &cats[i];
		if (sync && !c->dirty) continue;
		fprintf(f, "C%lld\t", c->id); putf(f, c->name);
		fprintf(f, "\t%d\t%d", c->def, c->deleted);
		if (!sync) fprintf(f, "\t%d", c->dirty);
		fputc('\n', f);
	}
	for (int i = 0; i < nitems; i++) {
		Item *t = &items[i];
		if (sync && !t->dirty) continue;
		fprintf(f, "W%d:", t->rtype); putf(f, t->word);
		fprintf(f, "\t%d\t", t->rating); putf(f, t->cats);
		fputc('\t', f); putf(f, t->note); fputc('\t', f); putf(f, t->meta);
		fprintf(f, "\t%lld\t%d", t->time, t->deleted);
		if (!sync) fprintf(f, "\t%d", t->dirty);
		fputc('\n', f);
	}
}

/* Reads record lines; from a sync answer all records are clean and deleted ones are dropped. */
static void read_recs(char *text, int sync) {
	char *line = text, *f[10];
	while (line && *line) {
		char *nl = strchr(line, '\n');
		if (nl) *nl = 0;
		int n = split(line, f, 10);
		char *w = strchr(f[0], ':');
		if (f[0][0] == 'C' && n >= 4 && !(sync && atoi(f[3]))) {
			cats = realloc(cats, (ncats + 1) * sizeof(Cat));
			cats[ncats++] = (Cat){ atoll(f[0] + 1), sdup(f[1]), atoi(f[2]), atoi(f[3]), n > 4 && !sync ? atoi(f[4]) : 0 };
		} else if (f[0][0] == 'W' && w && n >= 7 && !(sync && atoi(f[6]))) {
			items = realloc(items, (nitems + 1) * sizeof(Item));
			items[nitems++] = (Item){ atoi(f[0] + 1), sdup(w + 1), atoi(f[1]), sdup(f[2]), sdup(f[3]), sdup(f[4]),
				atoll(f[5]), atoi(f[6]), n > 7 && !sync ? atoi(f[7]) : 0 };
		} else if (f[0][0] == 'S' && n >= 2) {
			snprintf(lastsync, sizeof lastsync, "%s", f[1]);
		} else if (f[0][0] == 'H' && n >= 2) {
			hist = realloc(hist, (nhist + 1) * sizeof(char *));
			hist[nhist++] = sdup(f[1]);
		}
		line = nl ? nl + 1 : NULL;
	}
}

static char *slurp(const char *path, long *len) {
	FILE *f = fopen(path, "rb");
	if (!f) return NULL;
	fseek(f, 0, SEEK_END);
	long n = ftell(f);
	fseek(f, 0, SEEK_SET);
	char *b = malloc(n + 1);
	n = fread(b, 1, n, f);
	b[n] = 0;
	fclose(f);
	if (len) *len = n;
	return b;
}

static void mkdirs(const char *path);

/* The folder is made again if it went away (e.g. a test's temporary files folder). */
static FILE *open_in_dir(const char *name, const char *mode) {
	char p[1100];
	mkdirs(dir);
	snprintf(p, sizeof p, "%s/%s", dir, name);
	return fopen(p, mode);
}

static void save_settings(void) {
	FILE *f = open_in_dir("settings.txt", "w");
	if (!f) return;
	for (int i = 0; i < nsets; i++) { fprintf(f, "%s\t", sets[i].k); putf(f, sets[i].v); fputc('\n', f); }
	fclose(f);
}

static void save_cus(void) {
	FILE *f = open_in_dir("customize.txt", "w");
	if (!f) return;
	write_recs(f, 0);
	fprintf(f, "S\t%s\n", lastsync);
	for (int i = 0; i < nhist; i++) { fprintf(f, "H\t"); putf(f, hist[i]); fputc('\n', f); }
	fclose(f);
}

static void free_items(void) {
	for (int i = 0; i < nitems; i++) {
		free(items[i].word); free(items[i].cats); free(items[i].note); free(items[i].meta);
	}
	free(items); items = NULL; nitems = 0;
}

static void free_cats(void) {
	for (int i = 0; i < ncats; i++) free(cats[i].name);
	free(cats); cats = NULL; ncats = 0;
}

static void unload(void) {
	free_items(); free_cats();
	for (int i = 0; i < nsets; i++) { free(sets[i].k); free(sets[i].v); }
	free(sets); sets = NULL; nsets = 0;
	for (int i = 0; i < nhist; i++) free(hist[i]);
	free(hist); hist = NULL; nhist = 0;
	lastsync[0] = 0;
	loaded = 0;
}

static void mkdirs(const char *path) {
	char p[1100];
	snprintf(p, sizeof p, "%s", path);
	for (char *s = p + 1; *s; s++)
		if (*s == '/') { *s = 0; mkdir(p, 0755); *s = '/'; }
	mkdir(p, 0755);
}

static void load(void) {
	if (loaded) return;
	loaded = 1;
	if (!*dir) strcpy(dir, "library");
	mkdirs(dir);
	char p[1100], *b, *f[2];
	snprintf(p, sizeof p, "%s/settings.txt", dir);
	if ((b = slurp(p, NULL))) {
		for (char *line = strtok(b, "\n"); line; line = strtok(NULL, "\n")) {
			if (split(line, f, 2) < 2) continue;
			sets = realloc(sets, (nsets + 1) * sizeof(Setting));
			sets[nsets++] = (Setting){ sdup(f[0]), sdup(f[1]) };
		}
		free(b);
	}
	snprintf(p, sizeof p, "%s/customize.txt", dir);
	if ((b = slurp(p, NULL))) { read_recs(b, 0); free(b); }
}

/* ---------- study list ---------- */

static int find_item(const char *word, int rtype) {
	for (int i = 0; i < nitems; i++)
		if (items[i].rtype == rtype && !strcmp(items[i].word, word)) return i;
	return -1;
}

static int find_cat(long long id) {
	for (int i = 0; i < ncats; i++) if (cats[i].id == id && !cats[i].deleted) return i;
	return -1;
}

static long long default_cat(void) {
	for (int i = 0; i < ncats; i++) if (cats[i].def && !cats[i].deleted) return cats[i].id;
	return -95271984LL;
}

static int has_cat(const char *list, long long id) {
	for (const char *s = list; *s; ) {
		if (atoll(s) == id) return 1;
		s = strchr(s, ',');
		if (!s) break;
		s++;
	}
	return 0;
}

/* With no category at all, the Java side's CustomizeManager.addDefaultCategory makes the default one. */
static void ensure_default(JNIEnv *e) {
	for (int i = 0; i < ncats; i++) if (!cats[i].deleted) return;
	jclass c = (*e)->FindClass(e, "com/altatro/dict/CustomizeManager");
	jmethodID m = c ? (*e)->GetStaticMethodID(e, c, "addDefaultCategory", "()V") : NULL;
	if (m) (*e)->CallStaticVoidMethod(e, c, m);
	if ((*e)->ExceptionCheck(e)) (*e)->ExceptionClear(e);
}

static void set_str(char **dst, const char *v) { free(*dst); *dst = sdup(v); }

/* Finds or (re)creates the live item (word, rtype). */
static Item *take_item(const char *word, int rtype, long long cat) {
	int i = find_item(word, rtype);
	if (i < 0) {
		items = realloc(items, (nitems + 1) * sizeof(Item));
		i = nitems++;
		items[i] = (Item){ rtype, sdup(word), 0, sdup(""), sdup(""), sdup(""), 0, 1, 1 };
	}
	Item *t = &items[i];
	if (t->deleted) {
		char c[32];
		snprintf(c, sizeof c, "%lld", find_cat(cat) >= 0 ? cat : default_cat());
		set_str(&t->cats, c);
		t->rating = 0; t->deleted = 0; t->time = time(NULL);
	}
	t->dirty = 1;
	return t;
}

static void erase_item(int i) {
	if (i < 0 || items[i].deleted) return;
	items[i].deleted = 1; items[i].dirty = 1; items[i].rating = 0;
}

static jobject idx_word(JNIEnv *e, jobject idx, int *rtype, char **word) {
	jclass c = (*e)->GetObjectClass(e, idx);
	*word = jstr(e, (*e)->GetObjectField(e, idx, (*e)->GetFieldID(e, c, "word", "Ljava/lang/String;")));
	*rtype = (*e)->GetIntField(e, idx, (*e)->GetFieldID(e, c, "RecordType", "I"));
	return idx;
}

static void set_jstr(JNIEnv *e, jobject o, jclass c, const char *field, const char *v) {
	(*e)->SetObjectField(e, o, (*e)->GetFieldID(e, c, field, "Ljava/lang/String;"), mk(e, v));
}

/* Fills a CustomizeListItem (idx, rating, note, meta, categoryTag) from an item. */
static void fill_item(JNIEnv *e, jobject o, Item *t) {
	jclass ic = (*e)->FindClass(e, "com/altatro/dict/DBIndex");
	jobject idx = (*e)->NewObject(e, ic, (*e)->GetMethodID(e, ic, "<init>", "()V"));
	set_jstr(e, idx, ic, "word", t->word);
	(*e)->SetIntField(e, idx, (*e)->GetFieldID(e, ic, "RecordType", "I"), t->rtype);
	jclass c = (*e)->GetObjectClass(e, o);
	(*e)->SetObjectField(e, o, (*e)->GetFieldID(e, c, "idx", "Lcom/altatro/dict/DBIndex;"), idx);
	(*e)->SetIntField(e, o, (*e)->GetFieldID(e, c, "rating", "I"), t->rating);
	set_jstr(e, o, c, "note", t->note);
	set_jstr(e, o, c, "meta", t->meta);
	jobject list = (*e)->GetObjectField(e, o, (*e)->GetFieldID(e, c, "categoryTag", "Ljava/util/ArrayList;"));
	jclass lc = (*e)->GetObjectClass(e, list), longc = (*e)->FindClass(e, "java/lang/Long");
	jmethodID add = (*e)->GetMethodID(e, lc, "add", "(Ljava/lang/Object;)Z");
	jmethodID valueOf = (*e)->GetStaticMethodID(e, longc, "valueOf", "(J)Ljava/lang/Long;");
	(*e)->CallVoidMethod(e, list, (*e)->GetMethodID(e, lc, "clear", "()V"));
	for (const char *s = t->cats; *s; ) {
		(*e)->CallBooleanMethod(e, list, add, (*e)->CallStaticObjectMethod(e, longc, valueOf, (jlong)atoll(s)));
		s = strchr(s, ',');
		if (!s) break;
		s++;
	}
}

static jobject new_item(JNIEnv *e, int i) {
	if (i < 0 || i >= nitems || items[i].deleted) return NULL;
	jclass c = (*e)->FindClass(e, "com/altatro/dict/CustomizeListItem");
	jobject o = (*e)->NewObject(e, c, (*e)->GetMethodID(e, c, "<init>", "()V"));
	fill_item(e, o, &items[i]);
	return o;
}

/* ---------- sections ---------- */

static int sort_order;

static int cmp_items(const void *a, const void *b) {
	Item *x = &items[*(const int *)a], *y = &items[*(const int *)b];
	if (sort_order == 0 && x->time != y->time) return x->time < y->time ? 1 : -1;
	if (sort_order == 2 && x->rating != y->rating) return y->rating - x->rating;
	return strcasecmp(x->word, y->word);
}

/* Section title: added date (order 0), first letter (order 1) or rating stars (order 2). */
static void sec_key(Item *t, char *k) {
	if (sort_order == 0) {
		time_t tt = (time_t)t->time;
		strftime(k, 32, "%Y-%m-%d", gmtime(&tt));
	} else if (sort_order == 1) {
		unsigned char c = t->word[0];
		int n = c < 0x80 ? 1 : c >= 0xF0 ? 4 : c >= 0xE0 ? 3 : 2;
		if (c < 0x80) { k[0] = (c >= 'a' && c <= 'z') ? c - 32 : (c >= 'A' && c <= 'Z') ? c : '#'; k[1] = 0; }
		else { memcpy(k, t->word, n); k[n] = 0; }
	} else {
		k[0] = 0;
		for (int i = 0; i < t->rating && i < 5; i++) strcat(k, "\xe2\x98\x85");
		if (!t->rating) strcpy(k, "\xe2\x98\x86");
	}
}

static void free_sections(Sections *s) {
	if (!s) return;
	for (int i = 0; i < s->n; i++) {
		for (int j = 0; j < s->sec[i].n; j++) free(s->sec[i].words[j]);
		free(s->sec[i].words); free(s->sec[i].types); free(s->sec[i].name);
	}
	free(s->sec); free(s);
}

static int sec_item(jlong list, int pos, int i) {
	Sections *s = (Sections *)(intptr_t)list;
	if (!s || pos < 0 || pos >= s->n || i < 0 || i >= s->sec[pos].n) return -1;
	return find_item(s->sec[pos].words[i], s->sec[pos].types[i]);
}

/* ---------- base64, hashing ---------- */

static const char B64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

static char *b64enc(const unsigned char *d, size_t n) {
	char *o = malloc(n / 3 * 4 + 5), *p = o;
	for (size_t i = 0; i < n; i += 3) {
		unsigned v = d[i] << 16 | (i + 1 < n ? d[i + 1] << 8 : 0) | (i + 2 < n ? d[i + 2] : 0);
		*p++ = B64[v >> 18 & 63]; *p++ = B64[v >> 12 & 63];
		*p++ = i + 1 < n ? B64[v >> 6 & 63] : '=';
		*p++ = i + 2 < n ? B64[v & 63] : '=';
	}
	*p = 0;
	return o;
}

/* Decodes, skipping white space; NULL on any other character outside the alphabet. */
static char *b64dec(const char *s) {
	char *o = malloc(strlen(s) / 4 * 3 + 4), *p = o;
	unsigned v = 0; int bits = 0;
	for (; *s && *s != '='; s++) {
		const char *c = strchr(B64, *s);
		if (*s == '\n' || *s == '\r' || *s == ' ') continue;
		if (!c) { free(o); return NULL; }
		v = v << 6 | (unsigned)(c - B64); bits += 6;
		if (bits >= 8) { bits -= 8; *p++ = (char)(v >> bits & 255); }
	}
	*p = 0;
	return o;
}

static unsigned long long fnv(const char *s) {
	unsigned long long h = 1469598103934665603ULL;
	for (; *s; s++) { h ^= (unsigned char)*s; h *= 1099511628211ULL; }
	return h;
}

/* ---------- zip ---------- */

static unsigned rd16(const unsigned char *p) { return p[0] | p[1] << 8; }
static unsigned rd32(const unsigned char *p) { return rd16(p) | (unsigned)rd16(p + 2) << 16; }

static int rm_entry(const char *p, const struct stat *s, int flag, struct FTW *f) { return remove(p); }

static int unzip(const char *zip, const char *dst, int clean) {
	long n;
	unsigned char *z = (unsigned char *)slurp(zip, &n), *end = NULL;
	if (!z) return 0;
	for (long i = n - 22; i >= 0 && i >= n - 65557; i--)
		if (rd32(z + i) == 0x06054b50) { end = z + i; break; }
	if (!end) { free(z); return 0; }
	/* cleanDst clears what the zip brings (each of its top-level names), not the rest of the folder:
	 * the common zip goes into the folder that also holds the downloads. */
	unsigned char *c = z + rd32(end + 16);
	for (unsigned k = 0; clean && k < rd16(end + 10) && c + 46 <= z + n && rd32(c) == 0x02014b50; k++) {
		char top[1024], path[2100];
		unsigned nlen = rd16(c + 28);
		snprintf(top, sizeof top, "%.*s", (int)nlen, (char *)c + 46);
		c += 46 + nlen + rd16(c + 30) + rd16(c + 32);
		if (strchr(top, '/')) *strchr(top, '/') = 0;
		if (!top[0] || strstr(top, "..")) continue;
		snprintf(path, sizeof path, "%s/%s", dst, top);
		nftw(path, rm_entry, 16, FTW_DEPTH | FTW_PHYS);
	}
	mkdirs(dst);
	int ok = 1;
	c = z + rd32(end + 16);
	for (unsigned k = 0; k < rd16(end + 10) && ok; k++) {
		if (c + 46 > z + n || rd32(c) != 0x02014b50) { ok = 0; break; }
		unsigned method = rd16(c + 10), csize = rd32(c + 20), usize = rd32(c + 24), nlen = rd16(c + 28);
		char name[1024], path[2100];
		snprintf(name, sizeof name, "%.*s", (int)nlen, (char *)c + 46);
		unsigned char *l = z + rd32(c + 42);
		c += 46 + nlen + rd16(c + 30) + rd16(c + 32);
		if (strstr(name, "..") || name[0] == '/') continue;
		snprintf(path, sizeof path, "%s/%s", dst, name);
		if (name[strlen(name) - 1] == '/') { mkdirs(path); continue; }
		*strrchr(path, '/') = 0; mkdirs(path); path[strlen(path)] = '/';
		unsigned char *data = l + 30 + rd16(l + 26) + rd16(l + 28), *out = malloc(usize + 1);
		if (data + csize > z + n) { free(out); ok = 0; break; }
		if (method == 0) memcpy(out, data, usize);
		else {
			z_stream s = {0};
			inflateInit2(&s, -MAX_WBITS);
			s.next_in = data; s.avail_in = csize; s.next_out = out; s.avail_out = usize;
			ok = usize == 0 || inflate(&s, Z_FINISH) == Z_STREAM_END;
			inflateEnd(&s);
		}
		FILE *f = ok ? fopen(path, "wb") : NULL;
		if (f) { fwrite(out, 1, usize, f); fclose(f); } else ok = 0;
		free(out);
	}
	free(z);
	return ok;
}

/* ---------- JNI: set-up ---------- */

J(jlong, initSqlDb)(JNIEnv *e, jclass k, jobject ctx) {
	LOCKED;
	char d[1024] = ".";
	if (ctx) {
		jobject f = (*e)->CallObjectMethod(e, ctx, (*e)->GetMethodID(e, (*e)->GetObjectClass(e, ctx), "getFilesDir", "()Ljava/io/File;"));
		char *p = jstr(e, (*e)->CallObjectMethod(e, f, (*e)->GetMethodID(e, (*e)->GetObjectClass(e, f), "getAbsolutePath", "()Ljava/lang/String;")));
		snprintf(d, sizeof d, "%s", p);
		free(p);
	}
	strncat(d, "/library", sizeof d - strlen(d) - 1);
	if (strcmp(d, dir)) { unload(); snprintf(dir, sizeof dir, "%s", d); }
	load();
	return 1;
}
J(jlong, initCus)(JNIEnv *e, jclass k, jlong db, jstring funid, jint font, jstring style, jboolean cht) { LOCKED; load(); return 2; }
J(jlong, initLib)(JNIEnv *e, jclass k, jlong cus, jlong db) { return 3; }
J(jlong, initCg)(JNIEnv *e, jclass k, jlong lib) { return 4; }
J(jlong, dealloc)(JNIEnv *e, jclass k, jlong cus, jlong lib, jlong cg, jlong db) {
	LOCKED;
	if (loaded) { save_settings(); save_cus(); }
	unload();
	return 0;
}

/* ---------- JNI: settings ---------- */

J(jboolean, setAppSetting)(JNIEnv *e, jclass k, jlong p, jstring key, jstring value) {
	LOCKED;
	load();
	char *kk = jstr(e, key), *v = jstr(e, value);
	int i = 0;
	while (i < nsets && strcmp(sets[i].k, kk)) i++;
	if (i == nsets) { sets = realloc(sets, (nsets + 1) * sizeof(Setting)); sets[nsets++] = (Setting){ kk, v }; }
	else { free(kk); free(sets[i].v); sets[i].v = v; }
	save_settings();
	return JNI_TRUE;
}
J(jstring, getAppSetting)(JNIEnv *e, jclass k, jlong p, jstring key) {
	LOCKED;
	load();
	char *kk = jstr(e, key);
	const char *v = "";
	for (int i = 0; i < nsets; i++) if (!strcmp(sets[i].k, kk)) v = sets[i].v;
	free(kk);
	return mk(e, v);
}

/* ---------- JNI: study list ---------- */

J(jlong, addStudyList)(JNIEnv *e, jclass k, jlong cus, jlong db, jlong lib, jobject idx, jint cat) {
	LOCKED;
	int rtype; char *word;
	if (!idx) return 0;
	idx_word(e, idx, &rtype, &word);
	ensure_default(e);
	Item *t = take_item(word, rtype, cat);
	if (t->rating < 5) t->rating++;
	free(word);
	save_cus();
	return 1;
}
J(void, addStudySentence)(JNIEnv *e, jclass k, jlong cus, jstring entry, jstring text, jstring meta) {
	LOCKED;
	char *w = jstr(e, entry), *n = jstr(e, text), *m = jstr(e, meta);
	ensure_default(e);
	Item *t = take_item(w, SENTENCE, 0);
	if (!t->rating) t->rating = 1;
	free(t->note); free(t->meta); t->note = n; t->meta = m;
	free(w);
	save_cus();
}
J(jlong, eraseStudyRate)(JNIEnv *e, jclass k, jlong cus, jobject idx) {
	LOCKED;
	int rtype; char *word;
	if (!idx) return 0;
	idx_word(e, idx, &rtype, &word);
	int i = find_item(word, rtype);
	erase_item(i);
	free(word);
	save_cus();
	return i >= 0;
}
J(jlong, eraseItemInList)(JNIEnv *e, jclass k, jlong cus, jlong list, jint sec, jint leaf, jint where) {
	LOCKED;
	int i = sec_item(list, sec, leaf);
	erase_item(i);
	save_cus();
	return i >= 0;
}
J(jboolean, clearCusList)(JNIEnv *e, jclass k, jlong cus, jint aid) {
	LOCKED;
	for (int i = 0; i < nitems; i++)
		if (aid == 0 || (aid == 2) == (items[i].rtype == SENTENCE)) erase_item(i);
	save_cus();
	return JNI_TRUE;
}
J(jlong, addHistory)(JNIEnv *e, jclass k, jlong cus, jlong db, jlong lib, jobject idx) {
	LOCKED;
	int rtype; char *word;
	if (!idx) return nhist;
	idx_word(e, idx, &rtype, &word);
	for (int i = 0; i < nhist; i++)
		if (!strcmp(hist[i], word)) { free(hist[i]); memmove(hist + i, hist + i + 1, (--nhist - i) * sizeof(char *)); break; }
	if (nhist == 100) free(hist[--nhist]);
	hist = realloc(hist, (nhist + 1) * sizeof(char *));
	memmove(hist + 1, hist, nhist++ * sizeof(char *));
	hist[0] = word;
	save_cus();
	return nhist;
}
J(jobject, getStudyRatingAndCategory)(JNIEnv *e, jclass k, jlong cus, jstring word, jint rtype) {
	LOCKED;
	char *w = jstr(e, word);
	int i = find_item(w, rtype);
	free(w);
	return new_item(e, i);
}
J(jobject, getAllCustomizeInfo)(JNIEnv *e, jclass k, jlong cus, jstring word, jint rtype) {
	return Java_com_altatro_dict_util_JniApi_getStudyRatingAndCategory(e, k, cus, word, rtype);
}
J(jobject, getCustomizeItem)(JNIEnv *e, jclass k, jlong cus, jlong ix) { LOCKED; return new_item(e, (int)ix); }
J(jboolean, setStudyCateogry)(JNIEnv *e, jclass k, jlong cus, jobject item) {
	LOCKED;
	jclass c = (*e)->GetObjectClass(e, item);
	int rtype; char *word, buf[4096] = "";
	idx_word(e, (*e)->GetObjectField(e, item, (*e)->GetFieldID(e, c, "idx", "Lcom/altatro/dict/DBIndex;")), &rtype, &word);
	int i = find_item(word, rtype);
	free(word);
	if (i < 0 || items[i].deleted) return JNI_FALSE;
	jobject list = (*e)->GetObjectField(e, item, (*e)->GetFieldID(e, c, "categoryTag", "Ljava/util/ArrayList;"));
	jclass lc = (*e)->GetObjectClass(e, list), longc = (*e)->FindClass(e, "java/lang/Long");
	jint n = (*e)->CallIntMethod(e, list, (*e)->GetMethodID(e, lc, "size", "()I"));
	jmethodID get = (*e)->GetMethodID(e, lc, "get", "(I)Ljava/lang/Object;"), lv = (*e)->GetMethodID(e, longc, "longValue", "()J");
	for (jint j = 0; j < n && strlen(buf) < sizeof buf - 24; j++)
		sprintf(buf + strlen(buf), "%s%lld", j ? "," : "", (long long)(*e)->CallLongMethod(e, (*e)->CallObjectMethod(e, list, get, j), lv));
	set_str(&items[i].cats, buf);
	items[i].dirty = 1;
	save_cus();
	return JNI_TRUE;
}
J(jstring, getAnnoNote)(JNIEnv *e, jclass k, jobject idx, jlong db, jlong cus, jlong lib) {
	LOCKED;
	int rtype; char *word;
	if (!idx) return mk(e, "");
	idx_word(e, idx, &rtype, &word);
	int i = find_item(word, rtype);
	free(word);
	return mk(e, i >= 0 && !items[i].deleted ? items[i].note : "");
}
J(jboolean, setAnnoNote)(JNIEnv *e, jclass k, jlong cus, jlong other, jlong db, jobject idx, jstring note) {
	LOCKED;
	int rtype; char *word;
	if (!idx) return JNI_FALSE;
	idx_word(e, idx, &rtype, &word);
	int i = find_item(word, rtype);
	free(word);
	if (i < 0 || items[i].deleted) return JNI_FALSE;
	free(items[i].note); items[i].note = jstr(e, note); items[i].dirty = 1;
	save_cus();
	return JNI_TRUE;
}

J(jlong, getCustomizeSections)(JNIEnv *e, jclass k, jlong cus, jint order, jint type, jboolean search,
		jstring word, jlong cat, jlong old, jboolean whole) {
	LOCKED;
	free_sections((Sections *)(intptr_t)old);
	char *w = jstr(e, word), key[64], last[64] = "";
	int *sel = malloc((nitems + 1) * sizeof(int)), n = 0;
	for (int i = 0; i < nitems; i++) {
		Item *t = &items[i];
		if (t->deleted || (type == 1 && t->rtype == SENTENCE) || (type == 2 && t->rtype != SENTENCE)) continue;
		if (cat != -1 && !has_cat(t->cats, cat)) continue;
		if (search && *w && !strcasestr(t->word, w)) continue;
		sel[n++] = i;
	}
	free(w);
	sort_order = order < 0 || order > 2 ? 0 : order;
	qsort(sel, n, sizeof(int), cmp_items);
	Sections *s = calloc(1, sizeof(Sections));
	s->sec = calloc(n + 1, sizeof(Sec));
	for (int j = 0; j < n; j++) {
		Item *t = &items[sel[j]];
		sec_key(t, key);
		if (!s->n || strcmp(key, last)) { s->sec[s->n++].name = sdup(key); strcpy(last, key); }
		Sec *c = &s->sec[s->n - 1];
		c->words = realloc(c->words, (c->n + 1) * sizeof(char *));
		c->types = realloc(c->types, (c->n + 1) * sizeof(int));
		c->words[c->n] = sdup(t->word); c->types[c->n++] = t->rtype;
	}
	free(sel);
	return (jlong)(intptr_t)s;
}
J(void, freeCusSectionsPtr)(JNIEnv *e, jclass k, jlong list) { LOCKED; free_sections((Sections *)(intptr_t)list); }
J(jint, CusSectionsSize)(JNIEnv *e, jclass k, jlong list) { LOCKED; return list ? ((Sections *)(intptr_t)list)->n : 0; }
J(jstring, CusSectionsNameAtPos)(JNIEnv *e, jclass k, jlong list, jint pos) {
	LOCKED;
	Sections *s = (Sections *)(intptr_t)list;
	return mk(e, s && pos >= 0 && pos < s->n ? s->sec[pos].name : "");
}
J(jint, CusSectionsListCountAtPos)(JNIEnv *e, jclass k, jlong list, jint pos) {
	LOCKED;
	Sections *s = (Sections *)(intptr_t)list;
	return s && pos >= 0 && pos < s->n ? s->sec[pos].n : 0;
}
J(void, CusSectionsListObjectAtPos)(JNIEnv *e, jclass k, jlong list, jint pos, jint i, jobject cs, jlong cus, jlong db) {
	LOCKED;
	int x = sec_item(list, pos, i);
	if (x >= 0 && cs) fill_item(e, cs, &items[x]);
}

/* ---------- JNI: categories ---------- */

J(jint, getCusCategoryCount)(JNIEnv *e, jclass k, jlong cus) {
	LOCKED;
	ensure_default(e);
	int n = 0;
	for (int i = 0; i < ncats; i++) n += !cats[i].deleted;
	return n;
}
J(jboolean, getCusCategoryItemAtPos)(JNIEnv *e, jclass k, jlong cus, jint pos, jobject o) {
	LOCKED;
	for (int i = 0; i < ncats; i++) {
		if (cats[i].deleted || pos-- > 0) continue;
		jclass c = (*e)->GetObjectClass(e, o);
		(*e)->SetLongField(e, o, (*e)->GetFieldID(e, c, "id", "J"), cats[i].id);
		set_jstr(e, o, c, "name", cats[i].name);
		(*e)->SetBooleanField(e, o, (*e)->GetFieldID(e, c, "isDefault", "Z"), cats[i].def != 0);
		return JNI_TRUE;
	}
	return JNI_FALSE;
}
/* Renames the category with the item's id, or adds it (a new id when the item's id is 0). */
J(jboolean, addStudyCategoryItem)(JNIEnv *e, jclass k, jlong cus, jobject o) {
	LOCKED;
	jclass c = (*e)->GetObjectClass(e, o);
	jfieldID fid = (*e)->GetFieldID(e, c, "id", "J");
	long long id = (*e)->GetLongField(e, o, fid);
	char *name = jstr(e, (*e)->GetObjectField(e, o, (*e)->GetFieldID(e, c, "name", "Ljava/lang/String;")));
	int i = find_cat(id);
	if (i >= 0) { free(cats[i].name); cats[i].name = name; cats[i].dirty = 1; }
	else {
		if (id == 0) for (int j = 0; j < ncats; j++) if (cats[j].id >= id) id = cats[j].id + 1;
		if (id == 0) id = 1;
		cats = realloc(cats, (ncats + 1) * sizeof(Cat));
		cats[ncats++] = (Cat){ id, name, 0, 0, 1 };
		(*e)->SetLongField(e, o, fid, id);
	}
	save_cus();
	return JNI_TRUE;
}
/* The default category can't be removed; items left without a category go to the default one. */
J(jboolean, removeStudyCategoryItem)(JNIEnv *e, jclass k, jlong cus, jlong id) {
	LOCKED;
	int i = find_cat(id);
	if (i < 0 || cats[i].def) return JNI_FALSE;
	cats[i].deleted = 1; cats[i].dirty = 1;
	char buf[4096];
	for (int j = 0; j < nitems; j++) {
		if (items[j].deleted || !has_cat(items[j].cats, id)) continue;
		buf[0] = 0;
		for (const char *s = items[j].cats; *s; ) {
			if (atoll(s) != id && strlen(buf) < sizeof buf - 24) sprintf(buf + strlen(buf), "%s%lld", *buf ? "," : "", atoll(s));
			s = strchr(s, ',');
			if (!s) break;
			s++;
		}
		if (!*buf) sprintf(buf, "%lld", default_cat());
		set_str(&items[j].cats, buf);
		items[j].dirty = 1;
	}
	save_cus();
	return JNI_TRUE;
}
J(jboolean, makeStudyCategoryItemDefault)(JNIEnv *e, jclass k, jlong cus, jlong id) {
	LOCKED;
	if (find_cat(id) < 0) return JNI_FALSE;
	for (int i = 0; i < ncats; i++) {
		int d = cats[i].id == id && !cats[i].deleted;
		if (cats[i].def != d) { cats[i].def = d; cats[i].dirty = 1; }
	}
	save_cus();
	return JNI_TRUE;
}

/* ---------- JNI: sync ---------- */

J(jstring, getLastSyncTime)(JNIEnv *e, jclass k, jlong cus) { LOCKED; return mk(e, lastsync); }
J(jstring, getSyncDataBase64)(JNIEnv *e, jclass k, jlong cus) {
	LOCKED;
	char *buf = NULL; size_t n = 0;
	FILE *f = open_memstream(&buf, &n);
	write_recs(f, 1);
	fclose(f);
	char *b = b64enc((unsigned char *)buf, n);
	jstring r = mk(e, b);
	free(buf); free(b);
	return r;
}
J(jboolean, parseSyncResult)(JNIEnv *e, jclass k, jstring result, jlong cus) {
	LOCKED;
	char *s = jstr(e, result), *text = b64dec(s);
	free(s);
	if (!text) return JNI_FALSE;
	free_items(); free_cats();
	read_recs(text, 1);
	free(text);
	time_t now = time(NULL);
	strftime(lastsync, sizeof lastsync, "%Y%m%dT%H%M%S", gmtime(&now));
	save_cus();
	return JNI_TRUE;
}
J(jboolean, resetDatabaseSyncRecord)(JNIEnv *e, jclass k, jlong p) {
	LOCKED;
	for (int i = 0; i < ncats; i++) cats[i].dirty = 1;
	for (int i = 0; i < nitems; i++) items[i].dirty = 1;
	lastsync[0] = 0;
	save_cus();
	return JNI_TRUE;
}
J(jboolean, resetDatabaseForLogout)(JNIEnv *e, jclass k, jlong p) {
	LOCKED;
	free_items(); free_cats();
	lastsync[0] = 0;
	save_cus();
	return JNI_TRUE;
}

/* ---------- JNI: zip, signing, keys ---------- */

J(jboolean, unZipFile)(JNIEnv *e, jclass k, jstring zip, jstring dst, jboolean clean, jstring replace) {
	char *z = jstr(e, zip), *d = jstr(e, dst);
	int ok = unzip(z, d, clean);
	free(z); free(d);
	return ok ? JNI_TRUE : JNI_FALSE;
}
J(jstring, h)(JNIEnv *e, jclass k, jstring s) {
	char *c = jstr(e, s), out[20];
	snprintf(out, sizeof out, "%016llx", fnv(c));
	free(c);
	return mk(e, out);
}
J(jstring, webApiTimeStamp)(JNIEnv *e, jclass k) {
	char out[24];
	snprintf(out, sizeof out, "%lld", (long long)time(NULL));
	return mk(e, out);
}
J(jstring, signWebAPIUrl)(JNIEnv *e, jclass k, jstring url, jstring key, jstring sec) {
	char *u = jstr(e, url), *out = malloc(strlen(u) + 40);
	sprintf(out, "%s%csign=%016llx", u, strchr(u, '?') ? '&' : '?', fnv(u));
	jstring r = mk(e, out);
	free(u); free(out);
	return r;
}
static jstring api_conf(JNIEnv *e, jstring pack, jstring sig, const char *what) {
	char *p = jstr(e, pack), *s = jstr(e, sig), out[256];
	snprintf(out, sizeof out, "%s_%s_%s", p, s, what);
	free(p); free(s);
	return mk(e, out);
}
J(jstring, getApiKey)(JNIEnv *e, jclass k, jstring pack, jstring sig) { return api_conf(e, pack, sig, "key"); }
J(jstring, getApiSecret)(JNIEnv *e, jclass k, jstring pack, jstring sig) { return api_conf(e, pack, sig, "secret"); }

/* ---------- JNI: the dictionary engine ---------- */

/* Looks a word up (ASCII case aside) in the word lists that LocalStorage copies from res/raw into its
 * dictionary folder, the main one first: UTF-8 lines "word TAB phonetic TAB explanation". On a match,
 * f holds the three fields and the returned buffer is the caller's to free; else NULL. */
static char *lookup(JNIEnv *e, const char *word, char **f) {
	static const char *names[] = { "MAIN_DB_FILE_NAME", "SECONDARY_DB_FILE_NAME" };
	jclass ls = (*e)->FindClass(e, "com/altatro/dict/LocalStorage"), ac = (*e)->FindClass(e, "com/altatro/dict/AppConstants");
	char *d = jstr(e, (*e)->CallStaticObjectMethod(e, ls, (*e)->GetStaticMethodID(e, ls, "getDictPath", "()Ljava/lang/String;")));
	for (int i = 0; i < 2; i++) {
		char p[1100], *b, *save;
		char *n = jstr(e, (*e)->GetStaticObjectField(e, ac, (*e)->GetStaticFieldID(e, ac, names[i], "Ljava/lang/String;")));
		snprintf(p, sizeof p, "%s/%s", d, n);
		free(n);
		if (!(b = slurp(p, NULL))) continue;
		for (char *line = strtok_r(b, "\n", &save); line; line = strtok_r(NULL, "\n", &save))
			if (split(line, f, 3) == 3 && !strcasecmp(f[0], word)) { free(d); return b; }
		free(b);
	}
	free(d);
	return NULL;
}

/* The explanation of a listed word, with the index's word and description (its phonetic) filled; else empty. */
J(jstring, getCompactExplain)(JNIEnv *e, jclass k, jlong a, jlong b, jstring w, jobject i, jboolean x, jboolean y) {
	char *word = jstr(e, w), *f[3], *buf = lookup(e, word, f);
	free(word);
	if (!buf) return mk(e, "");
	if (i) {
		jclass c = (*e)->GetObjectClass(e, i);
		set_jstr(e, i, c, "word", f[0]);
		set_jstr(e, i, c, "description", f[1]);
	}
	jstring r = mk(e, f[2]);
	free(buf);
	return r;
}

/* Not available: the rest of the engine answers empty. */

J(jobject, findCG)(JNIEnv *e, jclass k, jlong p, jstring t) { return NULL; }
J(jboolean, exportXMLFile)(JNIEnv *e, jclass k, jstring f, jlong p) { return JNI_FALSE; }
J(jlong, getCgList)(JNIEnv *e, jclass k, jobject v, jlong p) { return 0; }
J(jbyteArray, getMp3Data)(JNIEnv *e, jclass k, jstring w, jlong p) { return (*e)->NewByteArray(e, 0); }
J(jstring, getTranslationHTML)(JNIEnv *e, jclass k) { return mk(e, ""); }
J(jstring, CGCategoeryClicked)(JNIEnv *e, jclass k, jlong p, jint c) { return mk(e, ""); }
J(jstring, getCGExplain)(JNIEnv *e, jclass k, jlong a, jlong b, jobject i) { return mk(e, ""); }
J(jobject, getDicIdx)(JNIEnv *e, jclass k, jlong p, jstring w, jboolean o) { return NULL; }
J(jint, getMainDicId)(JNIEnv *e, jclass k, jlong p) { return 0; }
J(jstring, getMainDicVer)(JNIEnv *e, jclass k, jlong p) { return mk(e, ""); }
J(jstring, getCGOrgVerb)(JNIEnv *e, jclass k, jlong p, jint c) { return mk(e, ""); }
J(jboolean, isBuildInLib)(JNIEnv *e, jclass k, jint id) { return JNI_FALSE; }
J(jlong, searchWord)(JNIEnv *e, jclass k, jlong a, jlong b, jstring w, jobject l) { return 0; }
J(void, reloadHTMLTemplate)(JNIEnv *e, jclass k, jint id, jstring s) { }
J(jboolean, isR)(JNIEnv *e, jclass k, jlong i) { return JNI_FALSE; }
J(jstring, getHTMLExplain)(JNIEnv *e, jclass k, jlong a, jlong b, jobject i, jobject v, jboolean c) { return mk(e, ""); }
