/*
 * An object that holds only int fields, with no methods or constructor. Any code that uses it
 * reads and writes the fields directly, so a change made through one reference is seen by every
 * holder of the same instance.
 */
package unnamed;

/**
 * The shared words that the block transforms read and rewrite in place.
 */
class CipherState {
    /**
     * Each field is package-private and has no initializer, so a fresh instance starts with every
     * field at zero and only classes in package unnamed can touch them. Arithmetic on these ints
     * wraps around on overflow rather than failing.
     */
    int A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, W, X, Y, Z, a, aA, aB, aC;
    int aD, aF, aG, aH, aI, aJ, aK, aL, aM, aN, aO, aP, aQ, aR, aS, aT, aU, aV, aW, aX, aY, aZ, aa;
    int ac, ad, ae, af, ag, ah, ai, aj, ak, al, am, an, ao, ap, aq, ar, as, at, au, av, aw, ax, ay;
    int az, b, bA, bB, bC, bD, bE, bF, bG, bH, bI, bJ, bK, bL, bM, bN, bO, bP, bQ, bR, bS, bT, bU;
    int bV, bW, bX, bY, bZ, ba, bb, bc, bd, be, bf, bg, bh, bi, bj, bk, bl, bm, bo, bp, bq, br, bs;
    int bt, bu, bv, bw, bx, by, bz, c, cA, cB, cC, cD, cE, cF, cG, cH, cI, cJ, cK, cL, cM, ca, cb;
    int cc, cd, cf, cg, ch, ci, cj, ck, cm, cn, co, cp, cq, cr, ct, cu, cv, cx, cy, cz, d, e, g, h;
    /**
     * Java names are case-sensitive, so names that differ only in case, such as A and a or B and
     * b, are separate fields.
     */
    int i, j, k, l, m, n, o, p, q, r, s, stA, stB, stC, stD, stE, stF, stH, stI, stJ, stK, stL, stM;
    int stN, stO, stP, stQ, stR, stS, stT, stV, stW, stX, stY, stZ, sta, staA, staD, staE, staF;
    int staG, staH, staI, staJ, staK, staL, staM, staN, staO, staP, staQ, staR, staS, staT, staU;
    int staV, staW, staX, staY, staa, stab, stad, stae, staf, stag, stai, stal, stam, stan, stao;
    int stap, staq, star, stas, stat, stau, stav, staw, stay, stb, stbA, stbB, stbC, stbD, stbE;
    int stbF, stbG, stbH, stbI, stbJ, stbK, stbL, stbM, stbN, stbO, stbQ, stbR, stbS, stbT, stbU;
    int stbV, stbX, stbY, stbZ, stba, stbb, stbe, stbf, stbg, stbh, stbi, stbj, stbk, stbl, stbn;
    int stbo, stbp, stbr, stbs, stbt, stbu, stbv, stbw, stbx, stby, stc, stcA, stcB, stcC, stcD;
    int stcE, stcF, stca, stcb, stcc, stce, stcf, stcg, stch, stci, stcj, stck, stcl, stcm, stcp;
    int stcq, stcr, stcs, stct, stcu, stcv, stcw, stcx, stcy, stcz, std, ste, stf, stg, sth, sti;
    int stk, stl, stm, stn, sto, stp, str, sts, stt, stu, stv, stx, sty, t, u, v, w, w0, w1, w10;
    /**
     * The numbered names are listed in string order, so w100 comes right after w10. Declaration
     * order has no effect on how a field is reached.
     */
    int w100, w101, w102, w103, w104, w105, w106, w107, w108, w109, w11, w110, w111, w112, w113;
    int w114, w115, w116, w117, w118, w119, w12, w120, w121, w122, w123, w124, w125, w126, w127;
    int w128, w129, w13, w130, w131, w132, w133, w134, w135, w136, w137, w138, w139, w14, w140;
    int w141, w142, w143, w144, w145, w146, w147, w148, w149, w150, w151, w152, w153, w154, w155;
    int w156, w157, w158, w159, w16, w160, w161, w162, w163, w164, w17, w18, w2, w20, w21, w22, w23;
    int w24, w25, w26, w27, w28, w29, w3, w30, w31, w32, w33, w34, w35, w36, w37, w38, w39, w4, w40;
    int w41, w42, w43, w44, w45, w46, w47, w49, w5, w50, w51, w52, w53, w54, w55, w56, w58, w59, w6;
    int w60, w61, w62, w63, w64, w65, w66, w67, w68, w69, w70, w71, w72, w73, w74, w75, w76, w77;
    int w78, w79, w8, w80, w81, w82, w83, w84, w85, w86, w87, w88, w89, w9, w90, w91, w92, w93, w94;
    /**
     * The word-prefixed names are independent of the short ones. wordA and A, for example, are
     * unrelated fields.
     */
    int w95, w96, w97, w98, w99, wordA, wordA2, wordAA, wordAB, wordAC, wordAD, wordAE, wordAG;
    int wordAH, wordAI, wordAJ, wordAK, wordAL, wordAN, wordAO, wordAP, wordAQ, wordAR, wordAS;
    int wordAT, wordAU, wordAV, wordAW, wordAX, wordAY, wordAZ, wordAa, wordAb, wordAc, wordAe;
    int wordAf, wordAg, wordAh, wordAi, wordAj, wordAk, wordAl, wordAm, wordAn, wordAo, wordAp;
    int wordAq, wordAr, wordAs, wordAt, wordAu, wordAv, wordAw, wordAx, wordAy, wordAz, wordB;
    int wordB2, wordBA, wordBB, wordBC, wordBD, wordBE, wordBF, wordBG, wordBH, wordBI, wordBJ;
    int wordBK, wordBL, wordBM, wordBN, wordBO, wordBP, wordBQ, wordBR, wordBT, wordBU, wordBV;
    int wordBW, wordBX, wordBY, wordBZ, wordBa, wordBb, wordBc, wordBd, wordBe, wordBg, wordBh;
    int wordBi, wordBj, wordBk, wordBl, wordBm, wordBn, wordBo, wordBp, wordBq, wordBr, wordBs;
    int wordBt, wordBu, wordBv, wordBw, wordBx, wordBy, wordBz, wordC, wordC2, wordCb, wordCc;
    int wordCd, wordCe, wordCf, wordCg, wordCh, wordCi, wordD, wordD2, wordE, wordF, wordF2, wordG;
    int wordG2, wordH, wordH2, wordI, wordI2, wordJ, wordJ2, wordK, wordK2, wordL, wordL2, wordM;
    int wordN, wordN2, wordO, wordO2, wordP, wordP2, wordQ, wordQ2, wordR, wordS, wordS2, wordT;
    int wordT2, wordU, wordV, wordV2, wordW, wordW2, wordX, wordX2, wordY, wordY2, wordZ, x, y, z;
}
