/*
 * Supplies fixed lookup data and nothing else: int index constants plus int arrays of ids, each a
 * static final set once in the static initializer when the JVM first initializes the class.
 * Callers read an array and an index together, using the index as a position inside that array.
 * The class itself records no link between a given index and a given array, so that pairing lives
 * entirely in the calling code. Index values restart at 0 in several runs and many repeat, so a
 * value alone does not identify an array. There are no methods, so the only ordering is class
 * initialization before the first field read.
 */
package app.resources.ids;

/**
 * Attribute id arrays and the attribute index constants used with them.
 */
public final class StyleableIds
{
    /**
     * Each index is a blank final given its value in the static block rather than at its
     * declaration, so under Java rules it is not a constant variable. Other classes read it at run
     * time instead of inlining it, and it cannot be used as a case label in a switch. Java also
     * requires each of these fields to be assigned exactly once in that block, so removing or
     * duplicating an assignment stops the class compiling.
     */
    public static final int INDEX_A0;
    public static final int INDEX_A2;
    public static final int INDEX_A3;
    public static final int INDEX_A4;
    public static final int INDEX_A5;
    public static final int INDEX_B0;
    public static final int INDEX_B2;
    public static final int INDEX_B3;
    public static final int INDEX_B4;
    public static final int INDEX_B5;
    public static final int INDEX_C0;
    public static final int INDEX_C2;
    public static final int INDEX_C3;
    public static final int INDEX_C4;
    public static final int INDEX_C5;
    /**
     * Fields without a digit suffix do not share one numbering. Their values form separate runs
     * that restart at 0: for example, D through H take 0 to 4 while K through V take 0 to 11, so
     * INDEX_D and INDEX_K both hold 0 yet need not point into the same array.
     */
    public static final int INDEX_D;
    public static final int INDEX_D0;
    public static final int INDEX_D2;
    public static final int INDEX_D3;
    public static final int INDEX_D4;
    public static final int INDEX_D5;
    public static final int INDEX_E;
    public static final int INDEX_E0;
    public static final int INDEX_E2;
    public static final int INDEX_E3;
    public static final int INDEX_E4;
    public static final int INDEX_E5;
    public static final int INDEX_F;
    public static final int INDEX_F0;
    public static final int INDEX_F1;
    public static final int INDEX_F2;
    public static final int INDEX_F3;
    public static final int INDEX_F4;
    public static final int INDEX_F5;
    public static final int INDEX_G;
    public static final int INDEX_G0;
    public static final int INDEX_G1;
    public static final int INDEX_G2;
    public static final int INDEX_G3;
    public static final int INDEX_G4;
    public static final int INDEX_G5;
    public static final int INDEX_H;
    public static final int INDEX_H0;
    public static final int INDEX_H3;
    public static final int INDEX_H4;
    public static final int INDEX_H5;
    public static final int INDEX_I0;
    public static final int INDEX_I1;
    public static final int INDEX_I3;
    public static final int INDEX_I4;
    public static final int INDEX_I5;
    public static final int INDEX_J0;
    public static final int INDEX_J1;
    public static final int INDEX_J2;
    public static final int INDEX_J3;
    public static final int INDEX_J4;
    public static final int INDEX_J5;
    public static final int INDEX_K;
    public static final int INDEX_K0;
    public static final int INDEX_K1;
    public static final int INDEX_K2;
    public static final int INDEX_K3;
    public static final int INDEX_K4;
    public static final int INDEX_K5;
    public static final int INDEX_L;
    public static final int INDEX_L0;
    public static final int INDEX_L1;
    public static final int INDEX_L2;
    public static final int INDEX_L3;
    public static final int INDEX_L4;
    public static final int INDEX_L5;
    public static final int INDEX_M;
    public static final int INDEX_M0;
    public static final int INDEX_M1;
    public static final int INDEX_M2;
    public static final int INDEX_M3;
    public static final int INDEX_M4;
    public static final int INDEX_M5;
    public static final int INDEX_N;
    public static final int INDEX_N0;
    public static final int INDEX_N1;
    public static final int INDEX_N2;
    public static final int INDEX_N3;
    public static final int INDEX_N4;
    public static final int INDEX_N5;
    public static final int INDEX_O;
    public static final int INDEX_O0;
    public static final int INDEX_O1;
    public static final int INDEX_O2;
    public static final int INDEX_O3;
    public static final int INDEX_O4;
    public static final int INDEX_O5;
    public static final int INDEX_P;
    public static final int INDEX_P0;
    public static final int INDEX_P1;
    public static final int INDEX_P2;
    public static final int INDEX_P3;
    public static final int INDEX_P4;
    public static final int INDEX_P5;
    public static final int INDEX_Q;
    public static final int INDEX_Q0;
    public static final int INDEX_Q1;
    public static final int INDEX_Q2;
    public static final int INDEX_Q3;
    public static final int INDEX_Q4;
    public static final int INDEX_Q5;
    public static final int INDEX_R;
    public static final int INDEX_R0;
    public static final int INDEX_R1;
    public static final int INDEX_R4;
    public static final int INDEX_R5;
    public static final int INDEX_S;
    public static final int INDEX_S0;
    public static final int INDEX_S1;
    public static final int INDEX_S2;
    public static final int INDEX_S4;
    public static final int INDEX_S5;
    public static final int INDEX_T;
    public static final int INDEX_T0;
    public static final int INDEX_T1;
    public static final int INDEX_T2;
    public static final int INDEX_T4;
    public static final int INDEX_T5;
    public static final int INDEX_U;
    public static final int INDEX_U0;
    public static final int INDEX_U1;
    public static final int INDEX_U2;
    public static final int INDEX_U4;
    public static final int INDEX_U5;
    public static final int INDEX_V;
    public static final int INDEX_V0;
    public static final int INDEX_V1;
    public static final int INDEX_V2;
    public static final int INDEX_V4;
    public static final int INDEX_V5;
    public static final int INDEX_W0;
    public static final int INDEX_W2;
    public static final int INDEX_W3;
    public static final int INDEX_W4;
    public static final int INDEX_W5;
    public static final int INDEX_X;
    public static final int INDEX_X1;
    public static final int INDEX_X2;
    public static final int INDEX_X4;
    public static final int INDEX_X5;
    public static final int INDEX_Y;
    public static final int INDEX_Y0;
    public static final int INDEX_Y2;
    public static final int INDEX_Y3;
    public static final int INDEX_Y4;
    public static final int INDEX_Y5;
    public static final int INDEX_Z;
    public static final int INDEX_Z0;
    public static final int INDEX_Z1;
    public static final int INDEX_Z2;
    public static final int INDEX_Z5;
    public static final int INDEX_a0;
    public static final int INDEX_a1;
    public static final int INDEX_a2;
    public static final int INDEX_a3;
    public static final int INDEX_a5;
    public static final int INDEX_a6;
    public static final int INDEX_b0;
    public static final int INDEX_b1;
    public static final int INDEX_b3;
    public static final int INDEX_b4;
    public static final int INDEX_b5;
    public static final int INDEX_b6;
    public static final int INDEX_c0;
    public static final int INDEX_c1;
    public static final int INDEX_c4;
    public static final int INDEX_c5;
    public static final int INDEX_c6;
    public static final int INDEX_d0;
    public static final int INDEX_d1;
    public static final int INDEX_d4;
    public static final int INDEX_d5;
    public static final int INDEX_d6;
    public static final int INDEX_e0;
    public static final int INDEX_e2;
    public static final int INDEX_e3;
    public static final int INDEX_e4;
    public static final int INDEX_e5;
    public static final int INDEX_e6;
    public static final int INDEX_f0;
    public static final int INDEX_f1;
    public static final int INDEX_f2;
    public static final int INDEX_f3;
    public static final int INDEX_f4;
    public static final int INDEX_f5;
    public static final int INDEX_f6;
    public static final int INDEX_g0;
    public static final int INDEX_g1;
    public static final int INDEX_g2;
    public static final int INDEX_g4;
    public static final int INDEX_g5;
    public static final int INDEX_g6;
    public static final int INDEX_h1;
    public static final int INDEX_h3;
    public static final int INDEX_h4;
    public static final int INDEX_h5;
    public static final int INDEX_h6;
    public static final int INDEX_i1;
    public static final int INDEX_i4;
    public static final int INDEX_i5;
    public static final int INDEX_i6;
    public static final int INDEX_j1;
    public static final int INDEX_j3;
    public static final int INDEX_j4;
    public static final int INDEX_j5;
    public static final int INDEX_j6;
    public static final int INDEX_k0;
    public static final int INDEX_k1;
    public static final int INDEX_k3;
    public static final int INDEX_k4;
    public static final int INDEX_k5;
    public static final int INDEX_l;
    public static final int INDEX_l0;
    public static final int INDEX_l1;
    public static final int INDEX_l5;
    public static final int INDEX_l6;
    public static final int INDEX_m;
    public static final int INDEX_m0;
    public static final int INDEX_m1;
    public static final int INDEX_m3;
    public static final int INDEX_m5;
    public static final int INDEX_m6;
    public static final int INDEX_n;
    public static final int INDEX_n0;
    public static final int INDEX_n1;
    public static final int INDEX_n3;
    public static final int INDEX_n4;
    public static final int INDEX_n6;
    public static final int INDEX_o;
    public static final int INDEX_o0;
    public static final int INDEX_o1;
    public static final int INDEX_o4;
    public static final int INDEX_o5;
    public static final int INDEX_p;
    public static final int INDEX_p0;
    public static final int INDEX_p1;
    public static final int INDEX_p2;
    public static final int INDEX_p3;
    public static final int INDEX_p4;
    public static final int INDEX_p5;
    public static final int INDEX_q;
    public static final int INDEX_q0;
    public static final int INDEX_q1;
    public static final int INDEX_q2;
    public static final int INDEX_q3;
    public static final int INDEX_q4;
    public static final int INDEX_q5;
    public static final int INDEX_r;
    public static final int INDEX_r0;
    public static final int INDEX_r1;
    public static final int INDEX_r2;
    public static final int INDEX_r3;
    public static final int INDEX_r4;
    public static final int INDEX_r5;
    public static final int INDEX_s;
    public static final int INDEX_s0;
    public static final int INDEX_s1;
    public static final int INDEX_s2;
    public static final int INDEX_s4;
    public static final int INDEX_s5;
    public static final int INDEX_t0;
    public static final int INDEX_t1;
    public static final int INDEX_t2;
    public static final int INDEX_t5;
    public static final int INDEX_u0;
    public static final int INDEX_u1;
    public static final int INDEX_u2;
    public static final int INDEX_u5;
    public static final int INDEX_v;
    public static final int INDEX_v0;
    public static final int INDEX_v2;
    public static final int INDEX_v5;
    public static final int INDEX_w;
    public static final int INDEX_w0;
    public static final int INDEX_w1;
    public static final int INDEX_w2;
    public static final int INDEX_w3;
    public static final int INDEX_w5;
    public static final int INDEX_x0;
    public static final int INDEX_x1;
    public static final int INDEX_x2;
    public static final int INDEX_x3;
    public static final int INDEX_x5;
    public static final int INDEX_y0;
    public static final int INDEX_y2;
    public static final int INDEX_y3;
    public static final int INDEX_y5;
    public static final int INDEX_z0;
    public static final int INDEX_z2;
    public static final int INDEX_z3;
    public static final int INDEX_z5;
    /**
     * final fixes only the array reference, not its elements. Every reader shares the same array
     * object, so a write to an element by any caller is seen by all others. Code that reads these
     * arrays must therefore leave their contents unchanged.
     */
    public static final int[] ATTRS_a;
    public static final int[] ATTRS_b;
    public static final int[] ATTRS_c;
    public static final int[] ATTRS_d;
    public static final int[] ATTRS_e;
    public static final int[] ATTRS_f;
    public static final int[] ATTRS_g;
    public static final int[] ATTRS_h;
    public static final int[] ATTRS_i;
    public static final int[] ATTRS_j;
    public static final int[] ATTRS_k;
    public static final int[] ATTRS_t;
    public static final int[] ATTRS_u;
    public static final int[] ATTRS_x;
    public static final int[] ATTRS_y;
    public static final int[] ATTRS_z;
    /**
     * Java names are case-sensitive, so ATTRS_A is a field distinct from ATTRS_a, with different
     * contents: 21 elements against 29. Mixing the two up still compiles and quietly reads the
     * wrong ids at the given position.
     */
    public static final int[] ATTRS_A;
    public static final int[] ATTRS_B;
    public static final int[] ATTRS_C;
    public static final int[] ATTRS_I;
    public static final int[] ATTRS_J;
    public static final int[] ATTRS_W;
    /**
     * Array names with a digit share letters with some index names, such as INDEX_h1 and INDEX_h3,
     * but shared letters prove no pairing. An index is tied to an array only by the code that
     * reads them together.
     */
    public static final int[] ATTRS_h0;
    public static final int[] ATTRS_i0;
    public static final int[] ATTRS_j0;
    public static final int[] ATTRS_X0;
    public static final int[] ATTRS_e1;
    public static final int[] ATTRS_v1;
    public static final int[] ATTRS_y1;
    public static final int[] ATTRS_z1;
    public static final int[] ATTRS_A1;
    public static final int[] ATTRS_B1;
    public static final int[] ATTRS_C1;
    public static final int[] ATTRS_D1;
    public static final int[] ATTRS_E1;
    public static final int[] ATTRS_H1;
    public static final int[] ATTRS_W1;
    public static final int[] ATTRS_Y1;
    public static final int[] ATTRS_b2;
    public static final int[] ATTRS_c2;
    public static final int[] ATTRS_d2;
    public static final int[] ATTRS_h2;
    public static final int[] ATTRS_i2;
    public static final int[] ATTRS_j2;
    public static final int[] ATTRS_k2;
    public static final int[] ATTRS_l2;
    public static final int[] ATTRS_m2;
    public static final int[] ATTRS_n2;
    public static final int[] ATTRS_o2;
    public static final int[] ATTRS_H2;
    public static final int[] ATTRS_I2;
    public static final int[] ATTRS_R2;
    public static final int[] ATTRS_c3;
    public static final int[] ATTRS_d3;
    public static final int[] ATTRS_g3;
    public static final int[] ATTRS_i3;
    public static final int[] ATTRS_l3;
    public static final int[] ATTRS_o3;
    public static final int[] ATTRS_s3;
    public static final int[] ATTRS_t3;
    public static final int[] ATTRS_u3;
    public static final int[] ATTRS_v3;
    public static final int[] ATTRS_R3;
    public static final int[] ATTRS_S3;
    public static final int[] ATTRS_T3;
    public static final int[] ATTRS_U3;
    public static final int[] ATTRS_V3;
    public static final int[] ATTRS_X3;
    public static final int[] ATTRS_Z3;
    public static final int[] ATTRS_a4;
    public static final int[] ATTRS_l4;
    public static final int[] ATTRS_m4;
    public static final int[] ATTRS_t4;
    public static final int[] ATTRS_u4;
    public static final int[] ATTRS_v4;
    public static final int[] ATTRS_w4;
    public static final int[] ATTRS_x4;
    public static final int[] ATTRS_y4;
    public static final int[] ATTRS_z4;
    public static final int[] ATTRS_Z4;
    public static final int[] ATTRS_n5;
    public static final int[] ATTRS_k6;
    public static final int[] ATTRS_o6;
    public static final int[] ATTRS_p6;
    public static final int[] ATTRS_q6;
    public static final int[] ATTRS_r6;
    public static final int[] ATTRS_s6;

    static {
        // The JVM runs this block once, during class initialization and before any field can be
        // read from outside, so callers do not see the default 0 or null. Index values here span 0
        // to 49. An index n is usable only on an array of length at least n + 1, and a read past
        // the end throws ArrayIndexOutOfBoundsException.
        INDEX_A0 = 16;
        INDEX_A2 = 11;
        INDEX_A3 = 4;
        INDEX_A4 = 0;
        INDEX_A5 = 12;
        // The suffix-0 names from A0 up to W0 climb by one from 16 to 39. Any array read with W0 =
        // 39 therefore needs at least 40 elements; ATTRS_j0 has exactly 40.
        INDEX_B0 = 17;
        INDEX_B2 = 12;
        INDEX_B3 = 5;
        INDEX_B4 = 1;
        INDEX_B5 = 13;
        INDEX_C0 = 18;
        INDEX_C2 = 13;
        INDEX_C3 = 6;
        INDEX_C4 = 2;
        INDEX_C5 = 14;
        INDEX_D = 0;
        INDEX_D0 = 19;
        INDEX_D2 = 14;
        INDEX_D3 = 7;
        INDEX_D4 = 3;
        INDEX_D5 = 15;
        INDEX_E = 1;
        INDEX_E0 = 20;
        INDEX_E2 = 15;
        INDEX_E3 = 8;
        INDEX_E4 = 4;
        INDEX_E5 = 16;
        INDEX_F = 2;
        INDEX_F0 = 21;
        // Suffix-1 names form several restarting runs. F1 and G1 are 0 and 1, then I1 restarts at
        // 0 and climbs to V1 = 15, and later f1 restarts again at 0 and climbs to u1 = 15.
        INDEX_F1 = 0;
        // E2 is 15 and F2 is 18, so no suffix-2 name holds 16 or 17. Those positions are still
        // valid slots in any array long enough, just not reachable through a suffix-2 constant.
        INDEX_F2 = 18;
        INDEX_F3 = 9;
        INDEX_F4 = 5;
        INDEX_F5 = 17;
        INDEX_G = 3;
        INDEX_G0 = 22;
        INDEX_G1 = 1;
        INDEX_G2 = 19;
        INDEX_G3 = 10;
        INDEX_G4 = 6;
        INDEX_G5 = 18;
        INDEX_H = 4;
        INDEX_H0 = 23;
        INDEX_H3 = 11;
        INDEX_H4 = 7;
        INDEX_H5 = 19;
        INDEX_I0 = 24;
        INDEX_I1 = 0;
        INDEX_I3 = 12;
        INDEX_I4 = 8;
        INDEX_I5 = 20;
        INDEX_J0 = 25;
        INDEX_J1 = 1;
        // J1 and J2 both hold 1, and the same pairing continues from K through Q: K1 = K2 = 2 up
        // to Q1 = Q2 = 8. Equal values mean equal positions only, so one name cannot replace the
        // other when they are read against different arrays.
        INDEX_J2 = 1;
        INDEX_J3 = 13;
        INDEX_J4 = 9;
        INDEX_J5 = 21;
        // K opens a new plain-letter run at 0 after H = 4, and it climbs by one to V = 11.
        INDEX_K = 0;
        INDEX_K0 = 26;
        INDEX_K1 = 2;
        INDEX_K2 = 2;
        INDEX_K3 = 14;
        INDEX_K4 = 10;
        INDEX_K5 = 22;
        INDEX_L = 1;
        INDEX_L0 = 27;
        INDEX_L1 = 3;
        INDEX_L2 = 3;
        INDEX_L3 = 15;
        INDEX_L4 = 11;
        INDEX_L5 = 23;
        INDEX_M = 2;
        INDEX_M0 = 28;
        INDEX_M1 = 4;
        INDEX_M2 = 4;
        INDEX_M3 = 16;
        INDEX_M4 = 12;
        INDEX_M5 = 24;
        INDEX_N = 3;
        INDEX_N0 = 29;
        INDEX_N1 = 5;
        INDEX_N2 = 5;
        INDEX_N3 = 17;
        INDEX_N4 = 13;
        INDEX_N5 = 25;
        INDEX_O = 4;
        INDEX_O0 = 30;
        INDEX_O1 = 6;
        INDEX_O2 = 6;
        INDEX_O3 = 18;
        INDEX_O4 = 14;
        INDEX_O5 = 26;
        INDEX_P = 5;
        INDEX_P0 = 31;
        INDEX_P1 = 7;
        INDEX_P2 = 7;
        INDEX_P3 = 19;
        INDEX_P4 = 15;
        INDEX_P5 = 27;
        INDEX_Q = 6;
        INDEX_Q0 = 32;
        INDEX_Q1 = 8;
        INDEX_Q2 = 8;
        INDEX_Q3 = 20;
        INDEX_Q4 = 16;
        INDEX_Q5 = 28;
        INDEX_R = 7;
        INDEX_R0 = 33;
        INDEX_R1 = 9;
        INDEX_R4 = 17;
        INDEX_R5 = 29;
        INDEX_S = 8;
        INDEX_S0 = 34;
        INDEX_S1 = 10;
        // After Q2 = 8 the suffix-2 values restart: S2 = 0 and the count climbs by one to Z2 = 7.
        INDEX_S2 = 0;
        INDEX_S4 = 18;
        INDEX_S5 = 30;
        INDEX_T = 9;
        INDEX_T0 = 35;
        INDEX_T1 = 11;
        INDEX_T2 = 1;
        INDEX_T4 = 19;
        INDEX_T5 = 31;
        INDEX_U = 10;
        // T0 is 35 and U0 is 37, leaving 36 without a suffix-0 name. The run from A0 to W0 thus
        // covers 16 to 39 with that one hole.
        INDEX_U0 = 37;
        // T1 = 11 and U1 = 14, so 12 and 13 are skipped in this run, which then ends at V1 = 15.
        INDEX_U1 = 14;
        INDEX_U2 = 2;
        INDEX_U4 = 20;
        INDEX_U5 = 32;
        INDEX_V = 11;
        INDEX_V0 = 38;
        INDEX_V1 = 15;
        INDEX_V2 = 3;
        INDEX_V4 = 21;
        INDEX_V5 = 33;
        INDEX_W0 = 39;
        INDEX_W2 = 4;
        INDEX_W3 = 0;
        INDEX_W4 = 22;
        INDEX_W5 = 34;
        // X, Y and Z take 0, 1 and 2. Close by, X1, Y0, Y3 and Z1 also hold 0, so five names in
        // this stretch share the value 0.
        INDEX_X = 0;
        INDEX_X1 = 0;
        INDEX_X2 = 5;
        INDEX_X4 = 23;
        INDEX_X5 = 35;
        INDEX_Y = 1;
        INDEX_Y0 = 0;
        INDEX_Y2 = 6;
        INDEX_Y3 = 0;
        INDEX_Y4 = 24;
        INDEX_Y5 = 36;
        INDEX_Z = 2;
        INDEX_Z0 = 1;
        INDEX_Z1 = 0;
        INDEX_Z2 = 7;
        INDEX_Z5 = 37;
        // Lowercase suffix-0 names start at a0 = 3, after Y0 = 0 and Z0 = 1, leaving 2 unnamed,
        // and they run to g0 = 9.
        INDEX_a0 = 3;
        INDEX_a1 = 2;
        INDEX_a2 = 1;
        INDEX_a3 = 8;
        INDEX_a5 = 0;
        // The suffix-5 run that began at A5 = 12 ends at Z5 = 37, and the suffix-6 names carry
        // straight on from a6 = 38. Together the two suffixes count up without a break to e6 = 42.
        INDEX_a6 = 38;
        INDEX_b0 = 4;
        INDEX_b1 = 3;
        INDEX_b3 = 9;
        INDEX_b4 = 0;
        INDEX_b5 = 1;
        INDEX_b6 = 39;
        INDEX_c0 = 5;
        INDEX_c1 = 4;
        INDEX_c4 = 1;
        INDEX_c5 = 2;
        INDEX_c6 = 40;
        INDEX_d0 = 6;
        INDEX_d1 = 5;
        INDEX_d4 = 2;
        INDEX_d5 = 3;
        INDEX_d6 = 41;
        INDEX_e0 = 7;
        INDEX_e2 = 0;
        INDEX_e3 = 0;
        INDEX_e4 = 3;
        INDEX_e5 = 4;
        INDEX_e6 = 42;
        INDEX_f0 = 8;
        INDEX_f1 = 0;
        INDEX_f2 = 1;
        INDEX_f3 = 1;
        INDEX_f4 = 4;
        INDEX_f5 = 5;
        // e6 = 42 and f6 = 45, so 43 and 44 are skipped. The run then climbs to j6 = 49, the
        // largest index in the class.
        INDEX_f6 = 45;
        INDEX_g0 = 9;
        INDEX_g1 = 1;
        INDEX_g2 = 2;
        INDEX_g4 = 5;
        INDEX_g5 = 6;
        INDEX_g6 = 46;
        INDEX_h1 = 2;
        INDEX_h3 = 0;
        INDEX_h4 = 6;
        INDEX_h5 = 7;
        INDEX_h6 = 47;
        INDEX_i1 = 3;
        INDEX_i4 = 7;
        INDEX_i5 = 8;
        INDEX_i6 = 48;
        INDEX_j1 = 4;
        INDEX_j3 = 0;
        INDEX_j4 = 8;
        INDEX_j5 = 9;
        INDEX_j6 = 49;
        // k0 restarts the suffix-0 count at 0, even though a0 through g0 already used 3 to 9. It
        // then climbs to z0 = 15, so two names with the same suffix may hold positions from
        // different runs.
        INDEX_k0 = 0;
        INDEX_k1 = 5;
        INDEX_k3 = 1;
        INDEX_k4 = 9;
        INDEX_k5 = 10;
        INDEX_l = 0;
        INDEX_l0 = 1;
        INDEX_l1 = 6;
        // k5 = 10 and l5 = 12, skipping 11; m5 = 14 then skips 13. The lowercase suffix-5 run
        // restarts at o5 = 0 a few names later and climbs to z5 = 11.
        INDEX_l5 = 12;
        // l6, m6 and n6 take 0, 1 and 2, a fresh run unconnected to the a6-to-j6 values 38 to 49.
        INDEX_l6 = 0;
        INDEX_m = 1;
        INDEX_m0 = 2;
        INDEX_m1 = 7;
        INDEX_m3 = 0;
        INDEX_m5 = 14;
        INDEX_m6 = 1;
        INDEX_n = 2;
        INDEX_n0 = 3;
        INDEX_n1 = 8;
        INDEX_n3 = 1;
        INDEX_n4 = 0;
        INDEX_n6 = 2;
        INDEX_o = 3;
        INDEX_o0 = 4;
        INDEX_o1 = 9;
        INDEX_o4 = 1;
        INDEX_o5 = 0;
        INDEX_p = 4;
        INDEX_p0 = 5;
        INDEX_p1 = 10;
        INDEX_p2 = 0;
        INDEX_p3 = 0;
        INDEX_p4 = 2;
        INDEX_p5 = 1;
        INDEX_q = 5;
        INDEX_q0 = 6;
        INDEX_q1 = 11;
        INDEX_q2 = 1;
        INDEX_q3 = 1;
        INDEX_q4 = 3;
        INDEX_q5 = 2;
        INDEX_r = 6;
        INDEX_r0 = 7;
        INDEX_r1 = 12;
        INDEX_r2 = 2;
        INDEX_r3 = 2;
        INDEX_r4 = 4;
        INDEX_r5 = 3;
        INDEX_s = 7;
        INDEX_s0 = 8;
        INDEX_s1 = 13;
        INDEX_s2 = 3;
        INDEX_s4 = 5;
        INDEX_s5 = 4;
        INDEX_t0 = 9;
        INDEX_t1 = 14;
        INDEX_t2 = 4;
        INDEX_t5 = 5;
        INDEX_u0 = 10;
        INDEX_u1 = 15;
        INDEX_u2 = 5;
        INDEX_u5 = 6;
        // v and w, the last plain lowercase names, restart at 0 and 1 after s = 7.
        INDEX_v = 0;
        INDEX_v0 = 11;
        INDEX_v2 = 6;
        INDEX_v5 = 7;
        INDEX_w = 1;
        INDEX_w0 = 12;
        INDEX_w1 = 0;
        INDEX_w2 = 7;
        INDEX_w3 = 0;
        INDEX_w5 = 8;
        INDEX_x0 = 13;
        INDEX_x1 = 1;
        INDEX_x2 = 8;
        INDEX_x3 = 1;
        INDEX_x5 = 9;
        INDEX_y0 = 14;
        INDEX_y2 = 9;
        INDEX_y3 = 2;
        INDEX_y5 = 10;
        INDEX_z0 = 15;
        INDEX_z2 = 10;
        INDEX_z3 = 3;
        INDEX_z5 = 11;
        // This array has 29 elements, so valid positions are 0 to 28. For example, 2130968859 sits
        // at position 12 here but at position 1 in ATTRS_I and ATTRS_J, so a position found in one
        // array cannot be reused to fetch the same id from another.
        ATTRS_a = new int[]{2130968628, 2130968636, 2130968637, 2130968791, 2130968792, 2130968793, 2130968794, 2130968795,
                2130968796, 2130968822, 2130968831, 2130968832, 2130968859, 2130968938, 2130968944, 2130968950,
                2130968951, 2130968953, 2130968965, 2130968980, 2130969081, 2130969124, 2130969144, 2130969149,
                2130969150, 2130969228, 2130969231, 2130969307, 2130969317};
        // With one element, only index 0 is in range; any index constant above 0 throws if read
        // against this array.
        ATTRS_b = new int[]{16842931};
        ATTRS_c = new int[]{16843071};
        // Empty array: its length is 0, any indexed read throws ArrayIndexOutOfBoundsException,
        // and a loop over it runs no iterations.
        ATTRS_d = new int[0];
        ATTRS_e = new int[]{2130968628, 2130968636, 2130968744, 2130968938, 2130969231, 2130969317};
        ATTRS_f = new int[]{2130968878, 2130968967};
        ATTRS_g = new int[]{16842994, 2130968682, 2130968683, 2130969070, 2130969071, 2130969121, 2130969195, 2130969197};
        // Holds the same six values in the same order as ATTRS_u4, but as a separate array object.
        // Comparing the two with == gives false while Arrays.equals gives true, and a write to one
        // does not change the other.
        ATTRS_h = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        ATTRS_i = new int[]{16842960, 16843161};
        ATTRS_j = new int[]{16843161, 16843849, 16843850, 16843851};
        ATTRS_k = new int[]{16842964, 16843919, 16844096, 2130968859, 2130968879, 2130969061, 2130969062, 2130969222};
        ATTRS_t = new int[]{2130969215, 2130969216, 2130969218, 2130969219};
        ATTRS_u = new int[]{2130969059, 2130969060};
        ATTRS_x = new int[]{16843033, 2130969207, 2130969305, 2130969306};
        ATTRS_y = new int[]{16843074, 2130969302, 2130969303, 2130969304};
        ATTRS_z = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        ATTRS_A = new int[]{16842804, 2130968623, 2130968624, 2130968625, 2130968626, 2130968627, 2130968840, 2130968841,
                2130968844, 2130968846, 2130968848, 2130968849, 2130968850, 2130968851, 2130968921, 2130968924,
                2130968932, 2130968998, 2130969063, 2130969264, 2130969292};
        // This array has 125 elements, the largest here. No index constant exceeds 49, so
        // positions 50 to 124 have no named constant in this class.
        ATTRS_B = new int[]{16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581,
                2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590,
                2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598,
                2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606,
                2130968610, 2130968611, 2130968612, 2130968613, 2130968614, 2130968622, 2130968660, 2130968675,
                2130968676, 2130968677, 2130968678, 2130968679, 2130968685, 2130968686, 2130968699, 2130968706,
                2130968750, 2130968751, 2130968752, 2130968753, 2130968754, 2130968755, 2130968756, 2130968763,
                2130968764, 2130968771, 2130968803, 2130968828, 2130968829, 2130968830, 2130968833, 2130968836,
                2130968854, 2130968855, 2130968856, 2130968857, 2130968858, 2130968950, 2130968964, 2130969066,
                2130969067, 2130969068, 2130969069, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076,
                2130969077, 2130969078, 2130969079, 2130969080, 2130969134, 2130969135, 2130969136, 2130969143,
                2130969145, 2130969153, 2130969156, 2130969157, 2130969158, 2130969170, 2130969171, 2130969172,
                2130969173, 2130969204, 2130969205, 2130969235, 2130969275, 2130969277, 2130969278, 2130969279,
                2130969281, 2130969282, 2130969283, 2130969284, 2130969288, 2130969289, 2130969320, 2130969321,
                2130969322, 2130969323, 2130969361, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368,
                2130969369, 2130969370, 2130969371, 2130969372, 2130969373};
        ATTRS_C = new int[]{2130968629, 2130968640, 2130968642, 2130969105, 2130969126};
        ATTRS_I = new int[]{2130968638, 2130968859, 2130968889, 2130968890, 2130968891, 2130968892, 2130968893, 2130968945};
        ATTRS_J = new int[]{2130968638, 2130968859, 2130968972, 2130968975, 2130968977, 2130968978, 2130968981, 2130968993,
                2130968994, 2130968995, 2130968997, 2130969108};
        ATTRS_W = new int[]{16843840, 2130968638, 2130968648, 2130968649, 2130968650, 2130968651, 2130968653, 2130968654,
                2130968655, 2130969186, 2130969189};
        ATTRS_h0 = new int[]{2130968615};
        ATTRS_i0 = new int[]{16843071, 16843072, 2130968689, 2130968690, 2130968691, 2130968693, 2130968694, 2130968695,
                2130968797, 2130968798, 2130968799, 2130968800, 2130968801};
        ATTRS_j0 = new int[]{16842804, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968702, 2130968703, 2130968705,
                2130968707, 2130968708, 2130968709, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715,
                2130968716, 2130968717, 2130968722, 2130968723, 2130968724, 2130968726, 2130968737, 2130968738,
                2130968739, 2130968740, 2130968741, 2130968742, 2130968743, 2130968871, 2130968943, 2130968954,
                2130968958, 2130969162, 2130969186, 2130969189, 2130969193, 2130969290, 2130969294};
        ATTRS_X0 = new int[]{2130968701, 2130968718, 2130968719, 2130968720, 2130969198, 2130969199};
        ATTRS_e1 = new int[]{2130968747, 2130968748, 2130968802, 2130968880, 2130968881, 2130968882, 2130968883, 2130968884,
                2130968885, 2130968886, 2130969165, 2130969167, 2130969223, 2130969307, 2130969308, 2130969319};
        ATTRS_v1 = new int[]{2130969004, 2130969005};
        ATTRS_y1 = new int[]{16843173, 16843551, 2130968616};
        ATTRS_z1 = new int[]{16843015, 2130968680, 2130968687, 2130968688};
        ATTRS_A1 = new int[]{2130968996, 2130969221};
        ATTRS_B1 = new int[]{16842931, 2130969001, 2130969002, 2130969003, 2130969047, 2130969056, 2130969057};
        ATTRS_C1 = new int[]{2130968620, 2130968621, 2130968643, 2130968749, 2130968847, 2130968935, 2130969203, 2130969298};
        ATTRS_D1 = new int[]{2130968859, 2130968887, 2130968943, 2130969193, 2130969196};
        ATTRS_E1 = new int[]{2130968646, 2130968647};
        ATTRS_H1 = new int[]{2130968638, 2130968639, 2130968659, 2130968859, 2130968871, 2130968894, 2130968895, 2130968943,
                2130968952, 2130969106, 2130969148, 2130969162, 2130969186, 2130969189, 2130969193, 2130969359};
        ATTRS_W1 = new int[]{2130968646};
        ATTRS_Y1 = new int[]{2130968989, 2130969064};
        ATTRS_b2 = new int[]{2130968925, 2130968926, 2130968927, 2130968928, 2130968929, 2130968930};
        ATTRS_c2 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968923, 2130968931, 2130968932, 2130968933,
                2130969346};
        ATTRS_d2 = new int[]{16843017, 16843264, 2130968934};
        ATTRS_h2 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
                16844049, 16844050, 16844051};
        ATTRS_i2 = new int[]{16843173, 16844052};
        ATTRS_j2 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968832, 2130968834, 2130969107, 2130969192};
        // Its first value equals the single value of ATTRS_b and the first value of ATTRS_B1.
        // Index 0 therefore fetches the same id from these three arrays as they are laid out here,
        // while positions 1 onward differ.
        ATTRS_k2 = new int[]{16842931, 16842996, 16842997, 16843137};
        ATTRS_l2 = new int[]{16843436, 16843437};
        ATTRS_m2 = new int[]{2130968631, 2130968632, 2130968633, 2130968634};
        ATTRS_n2 = new int[]{2130969083, 2130969084, 2130969085, 2130969086, 2130969087};
        ATTRS_o2 = new int[]{16843191, 16843192, 16843193, 16843194, 16843237, 2130968638, 2130968639, 2130968810, 2130968859,
                2130968953, 2130968955, 2130968956, 2130968957, 2130968959, 2130968960, 2130969162, 2130969186,
                2130969189, 2130969224, 2130969225};
        ATTRS_H2 = new int[]{2130968700, 2130969199};
        ATTRS_I2 = new int[]{16843277, 2130968823, 2130968824, 2130968825, 2130968826, 2130969155, 2130969374, 2130969375,
                2130969376};
        ATTRS_R2 = new int[]{16843191, 16843192, 16843193, 16843194, 2130968973, 2130968982, 2130968983, 2130968990,
                2130968991, 2130968995};
        ATTRS_c3 = new int[]{16843237, 2130968692, 2130968702, 2130968704, 2130969162, 2130969186, 2130969189, 2130969217,
                2130969224, 2130969225};
        ATTRS_d3 = new int[]{2130968687, 2130969360};
        // Same single value as ATTRS_x4 and the second value of ATTRS_d3. As with ATTRS_h and
        // ATTRS_u4, these are distinct array objects despite equal contents.
        ATTRS_g3 = new int[]{2130969360};
        // The pair 2130969186 and 2130969189 sits at positions 0 and 1 here but at 12 and 13 in
        // ATTRS_H1. It also appears in ATTRS_j0, ATTRS_o2, ATTRS_c3 and ATTRS_n5, so the index of
        // an id depends on the array it is read from.
        ATTRS_i3 = new int[]{2130969186, 2130969189};
        ATTRS_l3 = new int[]{16844159, 2130969063};
        ATTRS_o3 = new int[]{16842804, 16844159, 2130969063};
        ATTRS_s3 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        ATTRS_t3 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
                16843235, 16843236, 16843237, 16843375, 2130968589, 2130968607, 2130968609, 2130968617, 2130968788,
                2130968959, 2130968960, 2130969127, 2130969191, 2130969324};
        ATTRS_u3 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969147, 2130969226};
        ATTRS_v3 = new int[]{16842964, 16842973, 16843039, 2130968859, 2130968937, 2130968972, 2130968974, 2130968976,
                2130968977, 2130968978, 2130968979, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986,
                2130968987, 2130968988, 2130968992, 2130968995, 2130969108};
        ATTRS_R3 = new int[]{16843126, 16843465, 2130969128};
        ATTRS_S3 = new int[]{2130969214};
        ATTRS_T3 = new int[]{2130969129, 2130969132};
        ATTRS_U3 = new int[]{16842948, 16842987, 16842993, 2130968915, 2130968916, 2130968917, 2130968918, 2130968919,
                2130969000, 2130969160, 2130969202, 2130969208};
        ATTRS_V3 = new int[]{2130968968};
        ATTRS_X3 = new int[]{2130968652};
        ATTRS_Z3 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968737, 2130968784, 2130968827, 2130968936,
                2130968961, 2130968999, 2130969151, 2130969152, 2130969168, 2130969169, 2130969227, 2130969232,
                2130969362};
        ATTRS_a4 = new int[]{2130968805, 2130968806, 2130968807, 2130968808, 2130968809, 2130968811, 2130968812, 2130968813,
                2130968814, 2130968815};
        ATTRS_l4 = new int[]{2130969200, 2130969201};
        ATTRS_m4 = new int[]{16843039, 2130968608, 2130968618, 2130968635, 2130968859, 2130969103};
        ATTRS_t4 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969144};
        ATTRS_u4 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        // Its single value, 16843161, is also the first element of ATTRS_j and the second of
        // ATTRS_i. Reading it from those arrays takes index 0 and index 1 respectively.
        ATTRS_v4 = new int[]{16843161};
        ATTRS_w4 = new int[]{16843044, 16843045, 16843074, 2130969194, 2130969206, 2130969233, 2130969234, 2130969236,
                2130969299, 2130969300, 2130969301, 2130969343, 2130969344, 2130969345};
        ATTRS_x4 = new int[]{2130969360};
        ATTRS_y4 = new int[]{16842754, 16842994, 16843087};
        ATTRS_z4 = new int[]{2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244,
                2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252,
                2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969260, 2130969261,
                2130969262};
        ATTRS_Z4 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
                16843108, 16843692, 16844165, 2130968924, 2130968932, 2130969264, 2130969292};
        // This array has 50 elements, positions 0 to 49. Together with ATTRS_B it is one of only
        // two arrays long enough for INDEX_j6 = 49.
        ATTRS_n5 = new int[]{16842906, 16843088, 2130968665, 2130968666, 2130968667, 2130968668, 2130968669, 2130968670,
                2130968671, 2130968672, 2130968673, 2130968674, 2130968816, 2130968817, 2130968818, 2130968819,
                2130968820, 2130968821, 2130968863, 2130968864, 2130968865, 2130968866, 2130968867, 2130968868,
                2130968872, 2130968873, 2130968874, 2130968875, 2130968876, 2130968877, 2130968939, 2130968940,
                2130968941, 2130968942, 2130968946, 2130968947, 2130968948, 2130968949, 2130969137, 2130969138,
                2130969139, 2130969140, 2130969141, 2130969186, 2130969189, 2130969209, 2130969210, 2130969211,
                2130969212, 2130969213};
        ATTRS_k6 = new int[]{16842804, 2130968869, 2130968870};
        ATTRS_o6 = new int[]{16842927, 16843072, 2130968681, 2130968745, 2130968746, 2130968791, 2130968792, 2130968793,
                2130968794, 2130968795, 2130968796, 2130969081, 2130969082, 2130969104, 2130969108, 2130969122,
                2130969123, 2130969144, 2130969228, 2130969229, 2130969230, 2130969307, 2130969309, 2130969310,
                2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316};
        ATTRS_p6 = new int[]{16842752, 16842970, 2130969130, 2130969131, 2130969296};
        ATTRS_q6 = new int[]{16842964, 2130968638, 2130968639};
        ATTRS_r6 = new int[]{16842948};
        // This is the last assignment of the block. Once it completes, class initialization is
        // done and every field holds its value; Java allows no later assignment to any of these
        // fields.
        ATTRS_s6 = new int[]{16842960, 16842994, 16842995};
    }
}
