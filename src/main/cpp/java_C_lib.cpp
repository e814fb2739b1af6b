// Block partition and htSNP selection engine that LDAapp calls through java_C.
// java_C(command) reads the SNP file named by -I, filters SNPs by minor allele frequency, handles
// missing data, estimates haplotypes, partitions the passing SNPs into blocks, selects the htSNPs
// of each block and writes <input>.fil, .ind, .pro, .hap and _result.htS for the views.
// Returns 0 when done, 1 when the input cannot be read, 2 when no SNP passes the filter.
#include <jni.h>

#include <algorithm>
#include <cmath>
#include <fstream>
#include <map>
#include <random>
#include <string>
#include <vector>

using namespace std;

namespace {

const double EPS = 1e-9;

struct Options {
    string path, minor = "0.1";
    int type = 1, window = 10, def = 1, search = 2, fill = 2, crit = 1, gabriel = 1;
    double common = 0.05, alpha = 0.8, lalpha = 0.8, beta = 0.8, minorValue = 0.1;
};

// The input: 2n chromosomes (type 1: individual i holds rows 2i and 2i+1, unphased), each with one
// code per SNP: 0 major allele, 1 minor allele, -1 missing.
struct Data {
    int n = 0, nsnp = 0;
    vector<vector<int>> code;
    vector<char> major, minor;
};

Options parse(const string& command) {
    Options o;
    size_t pos = 0;
    bool first = true;
    while (pos <= command.size()) {
        // The -I path may hold spaces: it runs up to the " -T" that LDAapp appends next.
        size_t end = command.compare(pos, 2, "-I") == 0 ? command.find(" -T", pos) : command.find(' ', pos);
        if (end == string::npos) end = command.size();
        string t = command.substr(pos, end - pos);
        pos = end + 1;
        if (first || t.size() < 2 || t[0] != '-') { first = false; continue; }
        string v = t.substr(2);
        switch (t[1]) {
        case 'I': o.path = v; break;
        case 'T': o.type = stoi(v); break;
        case 'C': o.common = stod(v); break;
        case 'M': o.minor = v; o.minorValue = stod(v); break;
        case 'W': o.window = stoi(v); break;
        case 'D': o.def = stoi(v); break;
        case 'S': o.search = stoi(v); break;
        case 'F': o.fill = stoi(v); break;
        case 'H': o.crit = stoi(v); break;
        case 'A': o.alpha = stod(v); break;
        case 'L': o.lalpha = stod(v); break;
        case 'B': o.beta = stod(v); break;
        case 'G': o.gabriel = stoi(v); break;
        }
    }
    return o;
}

// Tab-separated tokens, empty ones skipped as StringTokenizer does.
vector<string> tokens(const string& line) {
    vector<string> out;
    string cur;
    for (char c : line) {
        if (c == '\t') { if (!cur.empty()) out.push_back(cur); cur.clear(); }
        else if (c != '\r') cur += c;
    }
    if (!cur.empty()) out.push_back(cur);
    return out;
}

// LoadFile.transFile's allele slots: 1 '1', 2 '2', 4 'I', 5 'D'; slot 3 ('h') and 0 are missing.
int slot(char c) {
    switch (c) {
    case '1': return 1;
    case '2': return 2;
    case 'I': case 'i': return 4;
    case 'D': case 'd': return 5;
    }
    return 0;
}

bool readInput(const Options& o, Data& d, vector<int>& passing) {
    ifstream in(o.path);
    if (!in) return false;
    vector<string> lines;
    for (string line; getline(in, line);) lines.push_back(line);
    if (lines.empty()) return false;
    d.nsnp = tokens(lines[0]).size();
    d.n = o.type == 2 ? ((int)lines.size() - 2) / 2 : (int)lines.size() - 1;
    if (d.n < 1 || d.nsnp < 1) return false;
    vector<string> raw(2 * d.n, string(d.nsnp, '-'));
    for (int i = 0; i < d.n; i++) {
        if (o.type == 2) {
            for (int k = 0; k < 2; k++) {
                vector<string> t = tokens(lines[1 + 2 * i + k]);
                if ((int)t.size() < 1 + d.nsnp) return false;
                for (int s = 0; s < d.nsnp; s++) raw[2 * i + k][s] = t[1 + s][0];
            }
        } else {
            vector<string> t = tokens(lines[1 + i]);
            if ((int)t.size() < 1 + 2 * d.nsnp) return false;
            for (int s = 0; s < d.nsnp; s++) {
                raw[2 * i][s] = t[1 + 2 * s][0];
                raw[2 * i + 1][s] = t[2 + 2 * s][0];
            }
        }
    }
    const char names[] = "012hID";
    d.code.assign(2 * d.n, vector<int>(d.nsnp, -1));
    for (int s = 0; s < d.nsnp; s++) {
        int count[6] = {0, 0, 0, 0, 0, 0};
        for (int r = 0; r < 2 * d.n; r++) count[slot(raw[r][s])]++;
        // As in transFile: the larger count wins, a tie goes to the later code.
        int flag0 = 0, flag1 = 0, num = 1;
        for (int k = 1; k < 6; k++) {
            if (count[k] <= 0) continue;
            if (count[k] >= num) { num = count[k]; flag1 = flag0; flag0 = k; }
            else flag1 = k;
        }
        char maj = flag0 ? names[flag0] : '1';
        d.major.push_back(maj);
        d.minor.push_back(flag1 ? names[flag1] : (maj == '1' ? '2' : '1'));
        for (int r = 0; r < 2 * d.n; r++) {
            int k = slot(raw[r][s]);
            if (k && k == flag0) d.code[r][s] = 0;
            else if (k && k == flag1) d.code[r][s] = 1;
        }
        int minorCount = flag1 ? count[flag1] : 0, called = count[flag0] * (flag0 > 0) + minorCount;
        if (called > 0 && (double)minorCount / called > o.minorValue) passing.push_back(s);
    }
    return true;
}

// Missing data method 1: each missing call is copied from a random other individual (type 2:
// chromosome) that agrees with it on the window of W SNPs around it, else drawn from the SNP's
// genotype (allele) frequencies.
void fillRandom(Data& d, bool paired, int window, mt19937& rng) {
    int units = paired ? d.n : 2 * d.n, width = paired ? 2 : 1;
    const vector<vector<int>> orig = d.code;
    auto call = [&](int u, int s) {  // genotype class or allele, -1 when missing
        if (!paired) return orig[u][s];
        int a = orig[2 * u][s], b = orig[2 * u + 1][s];
        return (a < 0 || b < 0) ? -1 : a + b;
    };
    for (int s = 0; s < d.nsnp; s++) {
        for (int u = 0; u < units; u++) {
            if (call(u, s) >= 0) continue;
            vector<int> donors;
            for (int v = 0; v < units; v++) {
                if (v == u || call(v, s) < 0) continue;
                bool agree = true;
                for (int w = max(0, s - window / 2); agree && w <= min(d.nsnp - 1, s + window / 2); w++)
                    if (w != s && call(u, w) >= 0 && call(v, w) != call(u, w)) agree = false;
                if (agree) donors.push_back(v);
            }
            int g = 0;
            if (!donors.empty()) {
                g = call(donors[rng() % donors.size()], s);
            } else {
                vector<int> counts(width + 1, 0);
                int total = 0;
                for (int v = 0; v < units; v++)
                    if (call(v, s) >= 0) { counts[call(v, s)]++; total++; }
                if (total > 0) {
                    int x = rng() % total;
                    while (x >= counts[g]) x -= counts[g++];
                }
            }
            if (paired) { d.code[2 * u][s] = g > 1 ? 1 : 0; d.code[2 * u + 1][s] = g > 0 ? 1 : 0; }
            else d.code[u][s] = g;
        }
    }
}

// One way to explain a unit's calls: haplotypes a and b (b is -1 for a phased chromosome), as
// indices into the current haplotypes, with their weight, after EM their posterior.
struct Cand {
    int a, b;
    double w;
};

// Haplotype frequencies by EM over the units' candidates, starting from their current weights.
vector<double> em(vector<vector<Cand>>& units, int haps, bool paired) {
    vector<double> p(haps, 0.0);
    double total = units.size() * (paired ? 2.0 : 1.0);
    for (auto& u : units) {
        double s = 0;
        for (Cand& c : u) s += c.w;
        for (Cand& c : u) { p[c.a] += c.w / s / total; if (paired) p[c.b] += c.w / s / total; }
    }
    for (int it = 0; it < 500; it++) {
        vector<double> np(haps, 0.0);
        for (auto& u : units) {
            double s = 0;
            for (Cand& c : u) { c.w = paired ? p[c.a] * p[c.b] * (c.a == c.b ? 1 : 2) : p[c.a]; s += c.w; }
            for (Cand& c : u) {
                c.w = s > 0 ? c.w / s : 1.0 / u.size();
                np[c.a] += c.w / total;
                if (paired) np[c.b] += c.w / total;
            }
        }
        double diff = 0;
        for (int h = 0; h < haps; h++) diff = max(diff, fabs(p[h] - np[h]));
        p.swap(np);
        if (diff < 1e-7) break;
    }
    return p;
}

// Haplotypes of every chromosome over the columns cols, estimated by EM and extended one SNP at a
// time; pairs (type 2: haplotypes) with posterior below 0.001 are dropped after each SNP.
// Type 1 rows 2i and 2i+1 get individual i's most probable pair. freq gets the final estimates.
vector<string> phase(const vector<vector<int>>& code, const vector<int>& cols, bool paired,
                     map<string, double>* freq) {
    int units = paired ? code.size() / 2 : code.size();
    // Haplotypes are nodes of a prefix tree: parent node and last allele; cur lists the current ones.
    vector<int> parent(1, -1), cur(1, 0);
    vector<char> allele(1, 0);
    vector<vector<Cand>> cand(units, vector<Cand>(1, Cand{0, paired ? 0 : -1, 1.0}));
    vector<double> p;
    auto ok = [](int g, int x) { return g < 0 || g == x; };
    for (int s : cols) {
        vector<int> ext(2 * cur.size(), -1), next;
        auto extend = [&](int h, int x) {
            int& id = ext[2 * h + x];
            if (id < 0) {
                id = next.size();
                next.push_back(parent.size());
                parent.push_back(cur[h]);
                allele.push_back('0' + x);
            }
            return id;
        };
        for (int u = 0; u < units; u++) {
            vector<Cand> grown;
            map<pair<int, int>, int> seen;
            auto add = [&](int a, int b, double w) {
                if (b >= 0 && b < a) swap(a, b);
                auto it = seen.find({a, b});
                if (it != seen.end()) { grown[it->second].w += w; return; }
                seen[{a, b}] = grown.size();
                grown.push_back({a, b, w});
            };
            for (const Cand& c : cand[u]) {
                for (int x = 0; x < 2; x++) {
                    if (!paired) {
                        if (ok(code[u][s], x)) add(extend(c.a, x), -1, c.w);
                        continue;
                    }
                    int g1 = code[2 * u][s], g2 = code[2 * u + 1][s];
                    for (int y = 0; y < 2; y++)
                        if ((ok(g1, x) && ok(g2, y)) || (ok(g1, y) && ok(g2, x)))
                            add(extend(c.a, x), extend(c.b, y), c.w);
                }
            }
            cand[u].swap(grown);
        }
        cur.swap(next);
        p = em(cand, cur.size(), paired);
        for (auto& u : cand) {
            vector<Cand> kept;
            const Cand* top = &u[0];
            for (Cand& c : u) {
                if (c.w >= 0.001) kept.push_back(c);
                if (c.w > top->w) top = &c;
            }
            if (kept.empty()) kept.push_back(*top);
            double sum = 0;
            for (Cand& c : kept) sum += c.w;
            for (Cand& c : kept) c.w /= sum;
            u.swap(kept);
        }
    }
    auto text = [&](int h) {
        string t;
        for (int node = cur[h]; parent[node] >= 0; node = parent[node]) t += allele[node];
        return string(t.rbegin(), t.rend());
    };
    vector<string> haps(code.size());
    for (int u = 0; u < units; u++) {
        const Cand* best = &cand[u][0];
        for (const Cand& c : cand[u])
            if (c.w > best->w) best = &c;
        if (paired) { haps[2 * u] = text(best->a); haps[2 * u + 1] = text(best->b); }
        else haps[u] = text(best->a);
    }
    if (freq)
        for (size_t h = 0; h < p.size(); h++)
            if (p[h] >= 1e-6) (*freq)[text(h)] += p[h];
    return haps;
}

// Two-SNP haplotype counts n[2x+y] of alleles x at SNP i and y at SNP j, counted on haplotypes or,
// on genotypes, estimated by a two-SNP EM over the double heterozygotes as LdMeasure_EM does.
void pairCounts(const vector<string>* haps, const vector<vector<int>>* code, int i, int j, double n[4]) {
    n[0] = n[1] = n[2] = n[3] = 0;
    if (haps) {
        for (const string& h : *haps) n[2 * (h[i] - '0') + (h[j] - '0')]++;
        return;
    }
    double g[3][3] = {{0}};
    for (size_t r = 0; r + 1 < code->size(); r += 2) {
        int a1 = (*code)[r][i], a2 = (*code)[r + 1][i], b1 = (*code)[r][j], b2 = (*code)[r + 1][j];
        if (a1 >= 0 && a2 >= 0 && b1 >= 0 && b2 >= 0) g[a1 + a2][b1 + b2]++;
    }
    double known[4];
    known[0] = 2 * g[0][0] + g[0][1] + g[1][0];
    known[1] = 2 * g[0][2] + g[0][1] + g[1][2];
    known[2] = 2 * g[2][0] + g[1][0] + g[2][1];
    known[3] = 2 * g[2][2] + g[1][2] + g[2][1];
    double dh = g[1][1], total = known[0] + known[1] + known[2] + known[3] + 2 * dh;
    if (total == 0) return;
    double f[4] = {0.25, 0.25, 0.25, 0.25};
    for (int it = 0; it < 1000; it++) {
        double cis = f[0] * f[3], trans = f[1] * f[2], share = cis + trans > 0 ? cis / (cis + trans) : 0.5;
        double nf[4] = {known[0] + dh * share, known[1] + dh * (1 - share), known[2] + dh * (1 - share),
                        known[3] + dh * share};
        double diff = 0;
        for (int k = 0; k < 4; k++) { nf[k] /= total; diff = max(diff, fabs(nf[k] - f[k])); f[k] = nf[k]; }
        if (diff < 1e-10) break;
    }
    for (int k = 0; k < 4; k++) n[k] = f[k] * total;
}

struct PairLD {
    double absDprime;
    int gabriel;  // 1 strong LD, 2 recombination, 0 not informative
    bool fourGametes;
};

PairLD pairLD(const double n[4]) {
    PairLD r{0, 0, false};
    double t = n[0] + n[1] + n[2] + n[3];
    if (t <= 0) return r;
    double pA = (n[0] + n[1]) / t, pB = (n[0] + n[2]) / t, D = n[0] / t - pA * pB;
    double dmax = D >= 0 ? min(pA * (1 - pB), (1 - pA) * pB) : min(pA * pB, (1 - pA) * (1 - pB));
    r.absDprime = dmax > 0 ? fabs(D) / dmax : 0;
    int shown = 0;
    for (int k = 0; k < 4; k++) shown += n[k] / t >= 0.01 - EPS;
    r.fourGametes = shown == 4;
    // Likelihood of |D'| = x/100 with allele frequencies fixed and the sign of D as observed.
    double logL[101], top = -INFINITY, sign = D >= 0 ? 1 : -1;
    for (int x = 0; x <= 100; x++) {
        double d = sign * x / 100.0 * dmax;
        double p[4] = {pA * pB + d, pA * (1 - pB) - d, (1 - pA) * pB - d, (1 - pA) * (1 - pB) + d};
        logL[x] = 0;
        for (int k = 0; k < 4; k++)
            if (n[k] > 0) logL[x] += p[k] > 0 ? n[k] * log(p[k]) : -INFINITY;
        top = max(top, logL[x]);
    }
    double L[101], sum = 0;
    for (int x = 0; x <= 100; x++) sum += L[x] = exp(logL[x] - top);
    int lower = -1, upper = -1;
    double cum = 0;
    for (int x = 0; x <= 100; x++) {
        cum += L[x] / sum;
        if (lower < 0 && cum >= 0.05) lower = x;
        if (upper < 0 && cum >= 0.95) upper = x;
    }
    r.gabriel = (upper >= 98 && lower >= 70) ? 1 : (upper < 90 ? 2 : 0);
    return r;
}

// Whether the SNPs i..j (positions among the passing SNPs) form a block under the definition.
bool validSegment(const Options& o, const vector<string>* haps, const vector<vector<PairLD>>& ld, int i, int j) {
    if (i == j) return true;
    if (o.def == 1) {
        map<string, int> count;
        for (const string& h : *haps) count[h.substr(i, j - i + 1)]++;
        double covered = 0;
        for (auto& kv : count)
            if ((double)kv.second / haps->size() >= o.common - EPS) covered += (double)kv.second / haps->size();
        return covered >= o.alpha - EPS;
    }
    double sum = 0, pairs = 0, strong = 0, rec = 0;
    for (int a = i; a < j; a++) {
        for (int b = a + 1; b <= j; b++) {
            const PairLD& p = ld[a][b];
            if (o.def == 4 && p.fourGametes) return false;
            sum += p.absDprime;
            pairs++;
            strong += p.gabriel == 1;
            rec += p.gabriel == 2;
        }
    }
    if (o.def == 2) return sum / pairs >= o.lalpha - EPS;
    if (o.def == 3) return ld[i][j].gabriel == 1 && strong / (strong + rec) >= 0.95 - EPS;
    return true;
}

// The distinct haplotypes of a block with their counts.
typedef vector<pair<string, int>> HapCounts;

double score(const HapCounts& hs, int n, const vector<int>& T, int crit) {
    map<string, pair<int, int>> groups;  // key at T -> (chromosomes, distinct haplotypes)
    vector<string> keys;
    for (auto& h : hs) {
        string k;
        for (int t : T) k += h.first[t];
        keys.push_back(k);
        groups[k].first += h.second;
        groups[k].second++;
    }
    double s = 0, sqH = 0, sqG = 0;
    for (size_t i = 0; i < hs.size(); i++) {
        double ph = (double)hs[i].second / n;
        const pair<int, int>& g = groups[keys[i]];
        double pg = (double)g.first / n;
        if (crit == 1 && g.second == 1) s += ph;
        if (crit == 3) s += ph * (g.first == hs[i].second ? 1 : ph * (1 - pg) / (pg * (1 - ph)));
        sqH += ph * ph;
    }
    if (crit != 2) return s;
    for (auto& kv : groups) sqG += ((double)kv.second.first / n) * ((double)kv.second.first / n);
    if (1 - sqH <= EPS) return 1;  // one haplotype: nothing to tell apart
    return (1 - sqG) / (1 - sqH);  // the n/(n-1) factors cancel
}

void branchAndBound(const HapCounts& hs, int n, int len, int k, int crit, double beta, vector<int>& cur,
                    int start, double& best, vector<int>& bestT) {
    if ((int)cur.size() == k) {
        double s = score(hs, n, cur, crit);
        if (s >= beta - EPS && s > best + EPS) { best = s; bestT = cur; }
        return;
    }
    if (len - start < k - (int)cur.size()) return;
    vector<int> all = cur;
    for (int t = start; t < len; t++) all.push_back(t);
    if (score(hs, n, all, crit) < beta - EPS) return;  // no completion can pass
    for (int t = start; t < len; t++) {
        cur.push_back(t);
        branchAndBound(hs, n, len, k, crit, beta, cur, t + 1, best, bestT);
        cur.pop_back();
    }
}

// The htSNPs (positions within the block) chosen for the haplotypes of a block.
vector<int> selectHtSNPs(const Options& o, const vector<string>& haps, int from, int len) {
    map<string, int> count;
    for (const string& h : haps) count[h.substr(from, len)]++;
    HapCounts hs(count.begin(), count.end());
    int n = haps.size();
    vector<int> T;
    if (o.search == 1) {
        for (int k = 1; k <= len; k++) {
            double best = -1;
            vector<int> cur, bestT;
            branchAndBound(hs, n, len, k, o.crit, o.beta, cur, 0, best, bestT);
            if (!bestT.empty()) return bestT;
        }
        for (int t = 0; t < len; t++) T.push_back(t);
        return T;
    }
    while (T.empty() || (score(hs, n, T, o.crit) < o.beta - EPS && (int)T.size() < len)) {
        double best = -1;
        int pick = -1;
        for (int t = 0; t < len; t++) {
            if (find(T.begin(), T.end(), t) != T.end()) continue;
            vector<int> trial = T;
            trial.push_back(t);
            double s = score(hs, n, trial, o.crit);
            if (s > best + EPS) { best = s; pick = t; }
        }
        T.push_back(pick);
    }
    sort(T.begin(), T.end());
    return T;
}

struct Block {
    int first, last;
    vector<int> ht;  // positions among the passing SNPs
};

// Dynamic programming over the valid segments: fewest htSNPs in total, ties to fewer segments; with
// countHtSNPs false, fewest segments only.
vector<Block> partition(const Options& o, const vector<string>* haps, const vector<vector<PairLD>>& ld, int m,
                        bool countHtSNPs) {
    vector<pair<long, long>> best(m + 1, {0, 0});
    vector<int> prev(m + 1, 0);
    map<pair<int, int>, vector<int>> ht;
    for (int j = 1; j <= m; j++) {
        best[j] = {1L << 40, 0};
        for (int i = 0; i < j; i++) {
            if (!validSegment(o, haps, ld, i, j - 1)) continue;
            long cost = 0;
            if (countHtSNPs) {
                ht[{i, j - 1}] = selectHtSNPs(o, *haps, i, j - i);
                cost = ht[{i, j - 1}].size();
            }
            pair<long, long> c = {best[i].first + cost, best[i].second + 1};
            if (c < best[j]) { best[j] = c; prev[j] = i; }
        }
    }
    vector<Block> blocks;
    for (int j = m; j > 0; j = prev[j]) {
        Block b{prev[j], j - 1, {}};
        if (countHtSNPs)
            for (int t : ht[{b.first, b.last}]) b.ht.push_back(b.first + t);
        blocks.insert(blocks.begin(), b);
    }
    return blocks;
}

void writeHaps(const string& name, const vector<string>& haps, const Data& d, const vector<int>& cols) {
    ofstream out(name);
    for (const string& h : haps) {
        for (size_t k = 0; k < h.size(); k++) out << (h[k] == '0' ? d.major[cols[k]] : d.minor[cols[k]]);
        out << "\n";
    }
}

int run(const string& command) {
    Options o = parse(command);
    Data d;
    vector<int> passing;
    if (!readInput(o, d, passing)) return 1;
    {
        ofstream fil(o.path + ".fil");
        for (size_t k = 0; k < passing.size(); k++) fil << (k ? " " : "") << passing[k] + 1;
        fil << "\n";
    }
    if (passing.empty()) return 2;
    bool paired = o.type == 1;
    mt19937 rng(20031101);
    if (o.fill == 1) fillRandom(d, paired, o.window, rng);

    vector<int> all(d.nsnp);
    for (int s = 0; s < d.nsnp; s++) all[s] = s;
    map<string, double> freq;
    vector<string> ind = phase(d.code, all, paired, &freq);
    writeHaps(o.path + ".ind", ind, d, all);
    {
        vector<pair<double, string>> sorted;
        for (auto& kv : freq) sorted.push_back({-kv.second, kv.first});
        sort(sorted.begin(), sorted.end());
        ofstream hap(o.path + ".hap");
        for (auto& f : sorted) {
            for (int s = 0; s < d.nsnp; s++) hap << (f.second[s] == '0' ? d.major[s] : d.minor[s]);
            hap << "\t" << -f.first << "\n";
        }
    }

    int m = passing.size();
    vector<string> pro(2 * d.n);
    vector<Block> blocks;
    vector<vector<PairLD>> ld(m, vector<PairLD>(m));
    bool genotypesFirst = o.def == 3 && o.gabriel == 1 && paired;
    vector<vector<int>> passCode(2 * d.n);
    for (int r = 0; r < 2 * d.n; r++)
        for (int s : passing) passCode[r].push_back(d.code[r][s]);
    for (int r = 0; r < 2 * d.n; r++)
        for (int s : passing) pro[r] += ind[r][s];
    for (int i = 0; i < m; i++) {
        for (int j = i + 1; j < m; j++) {
            double n[4];
            pairCounts(genotypesFirst ? nullptr : &pro, &passCode, i, j, n);
            ld[i][j] = pairLD(n);
        }
    }
    if (genotypesFirst) {
        // Partition on the genotypes, then estimate the haplotypes within each block.
        blocks = partition(o, nullptr, ld, m, false);
        for (auto& r : pro) r.clear();
        for (Block& b : blocks) {
            vector<int> cols;
            for (int s = b.first; s <= b.last; s++) cols.push_back(s);
            vector<string> part = phase(passCode, cols, true, nullptr);
            for (int t : selectHtSNPs(o, part, 0, cols.size())) b.ht.push_back(b.first + t);
            for (int r = 0; r < 2 * d.n; r++) pro[r] += part[r];
        }
    } else {
        blocks = partition(o, &pro, ld, m, true);
    }
    writeHaps(o.path + ".pro", pro, d, passing);

    static const char* defs[] = {"Chromosome Coverage", "Mean of Pairwise |D'|",
                                 "Confidence limits of pairwise |D'|", "No historical recombination"};
    static const char* crits[] = {"Alpha-percent Coverage", "Haplotype Diversity",
                                  "Weighted-average haplotype r square"};
    size_t total = 0;
    for (Block& b : blocks) total += b.ht.size();
    ofstream out(o.path + "_result.htS");
    out << "Block partition and htSNP selection result\n"
        << "Input file: " << o.path << "\n"
        << "Block definition: " << defs[(o.def - 1) & 3] << "\n"
        << "htSNP criterion: " << crits[(o.crit - 1) % 3] << "\n"
        << "Minor allele frequency >" << o.minor << "\n"
        << "COMMON: " << o.common << "\n"
        << "alpha: " << o.alpha << "\n"
        << "beta: " << o.beta << "\n"
        << "Search: " << (o.search == 1 ? "branch-and-bound" : "greedy") << "\n"
        << "Missing data method: " << o.fill << "\n"
        << "Window: " << o.window << "\n"
        << "Gabriel: " << o.gabriel << "\n"
        << "Individuals: " << d.n << "\n"
        << "SNPs input: " << d.nsnp << ", passing: " << m << "\n"
        << "htSNP number=" << total << "\n"
        << "Block number=" << blocks.size() << "\n"
        << "\n"
        << "Block\tSNPs\tFirst\tLast\thtSNPs\n"
        << "-----------------------------------------\n";
    for (size_t k = 0; k < blocks.size(); k++) {
        const Block& b = blocks[k];
        out << k + 1 << "\t" << b.last - b.first + 1 << "\t" << passing[b.first] + 1 << "\t" << passing[b.last] + 1
            << "\t" << b.ht.size();
        for (int t : b.ht) out << "\t" << passing[t] + 1;
        out << "\n";
    }
    return 0;
}

}  // namespace

extern "C" JNIEXPORT jint JNICALL Java_LDAapp_java_1C(JNIEnv* env, jobject, jstring command) {
    const char* chars = env->GetStringUTFChars(command, nullptr);
    string cmd(chars);
    env->ReleaseStringUTFChars(command, chars);
    try {
        return run(cmd);
    } catch (...) {
        return 1;
    }
}
