/*
 * Holds a flat table of named integer constants that other code reads by field name. The class has
 * no methods or instance state, and no field depends on another. Each field is a public static
 * final int set from a literal, so the Java compiler treats it as a constant variable and copies
 * its value straight into each class that reads it. As a result, a changed value here reaches a
 * caller only after that caller is recompiled too. Declaration order carries no meaning: the
 * fields are neither sorted nor grouped by value, so a reader looking for a number must search by
 * name.
 */
package com.altatro.ting.res;

/**
 * Every member is static and final, so code reads the constants through the class name and never
 * needs an instance. Because the class is final, no subclass can add members beside them. A
 * constant here can be used in any place Java requires a compile-time constant, such as a switch
 * case label or an annotation element. Reading one of these fields does not trigger initialization
 * of this class, since the compiler has already substituted the literal value at the point of use.
 */
public final class ResourceIds {
  /**
   * A field's name is "resourceId" followed by the decimal digits of its own value, so the name
   * alone tells a reader the number without a lookup. This pattern also guards against duplicates.
   * Adding a second field for a value already present would repeat an existing name, and javac
   * rejects that as a duplicate field. A caller that switches over several of these constants gets
   * the same protection, because two case labels with equal values also fail to compile.
   */
  public static final int resourceId2131493188 = 2131493188;

  public static final int resourceId2131493189 = 2131493189;

  public static final int resourceId2131493190 = 2131493190;

  public static final int resourceId2131493385 = 2131493385;

  /**
   * This value, 2131493187, is one lower than the 2131493188 declared first. The fields in between
   * are 2131493189 and 2131493190, so the order already runs against numeric order within the
   * first four declarations. Any code that needs these numbers in sorted order must sort them
   * itself. It cannot rely on their position in this file.
   */
  public static final int resourceId2131493187 = 2131493187;

  public static final int resourceId2131493341 = 2131493341;

  public static final int resourceId2131493335 = 2131493335;

  public static final int resourceId2131493343 = 2131493343;

  public static final int resourceId2131493340 = 2131493340;

  public static final int resourceId2131493357 = 2131493357;

  public static final int resourceId2131493356 = 2131493356;

  public static final int resourceId2131493359 = 2131493359;

  public static final int resourceId2131493316 = 2131493316;

  public static final int resourceId2131493326 = 2131493326;

  public static final int resourceId2131493342 = 2131493342;

  public static final int resourceId2131493339 = 2131493339;

  public static final int resourceId2131493327 = 2131493327;

  public static final int resourceId2131493328 = 2131493328;

  public static final int resourceId2131493337 = 2131493337;

  public static final int resourceId2131493336 = 2131493336;

  public static final int resourceId2131493329 = 2131493329;

  public static final int resourceId2131493210 = 2131493210;

  public static final int resourceId2131493014 = 2131493014;

  public static final int resourceId2131493205 = 2131493205;

  public static final int resourceId2131493204 = 2131493204;

  public static final int resourceId2131493154 = 2131493154;

  public static final int resourceId2131492963 = 2131492963;

  public static final int resourceId2131493130 = 2131493130;

  public static final int resourceId2131493129 = 2131493129;

  public static final int resourceId2131493354 = 2131493354;

  public static final int resourceId2131492961 = 2131492961;

  public static final int resourceId2131492958 = 2131492958;

  public static final int resourceId2131493234 = 2131493234;

  public static final int resourceId2131493038 = 2131493038;

  public static final int resourceId2131493290 = 2131493290;

  public static final int resourceId2131493039 = 2131493039;

  public static final int resourceId2131493037 = 2131493037;

  public static final int resourceId2131493303 = 2131493303;

  public static final int resourceId2131493302 = 2131493302;

  public static final int resourceId2131493301 = 2131493301;

  public static final int resourceId2131493001 = 2131493001;

  public static final int resourceId2131493032 = 2131493032;

  public static final int resourceId2131493033 = 2131493033;

  public static final int resourceId2131493289 = 2131493289;

  public static final int resourceId2131493283 = 2131493283;

  public static final int resourceId2131493367 = 2131493367;

  public static final int resourceId2131493034 = 2131493034;

  public static final int resourceId2131493036 = 2131493036;

  public static final int resourceId2131493030 = 2131493030;

  public static final int resourceId2131493031 = 2131493031;

  public static final int resourceId2131493040 = 2131493040;

  public static final int resourceId2131493035 = 2131493035;

  public static final int resourceId2131493236 = 2131493236;

  public static final int resourceId2131493016 = 2131493016;

  public static final int resourceId2131493042 = 2131493042;

  public static final int resourceId2131493153 = 2131493153;

  public static final int resourceId2131493139 = 2131493139;

  public static final int resourceId2131493219 = 2131493219;

  public static final int resourceId2131493015 = 2131493015;

  public static final int resourceId2131493041 = 2131493041;

  public static final int resourceId2131493131 = 2131493131;

  public static final int resourceId2131492991 = 2131492991;

  public static final int resourceId2131492992 = 2131492992;

  public static final int resourceId2131493140 = 2131493140;

  public static final int resourceId2131493018 = 2131493018;

  public static final int resourceId2131493201 = 2131493201;

  public static final int resourceId2131493202 = 2131493202;

  public static final int resourceId2131493010 = 2131493010;

  public static final int resourceId2131493152 = 2131493152;

  public static final int resourceId2131493011 = 2131493011;

  public static final int resourceId2131493137 = 2131493137;

  public static final int resourceId2131493138 = 2131493138;

  public static final int resourceId2131493206 = 2131493206;

  public static final int resourceId2131493207 = 2131493207;

  public static final int resourceId2131493208 = 2131493208;

  public static final int resourceId2131493209 = 2131493209;

  public static final int resourceId2131493203 = 2131493203;

  public static final int resourceId2131493200 = 2131493200;

  public static final int resourceId2131493009 = 2131493009;

  public static final int resourceId2131493181 = 2131493181;

  public static final int resourceId2131493160 = 2131493160;

  public static final int resourceId2131493276 = 2131493276;

  public static final int resourceId2131493112 = 2131493112;

  public static final int resourceId2131493149 = 2131493149;

  public static final int resourceId2131492887 = 2131492887;

  public static final int resourceId2131492959 = 2131492959;

  public static final int resourceId2131493102 = 2131493102;

  public static final int resourceId2131493397 = 2131493397;

  public static final int resourceId2131493396 = 2131493396;

  public static final int resourceId2131493392 = 2131493392;

  public static final int resourceId2131493393 = 2131493393;

  public static final int resourceId2131493391 = 2131493391;

  public static final int resourceId2131493401 = 2131493401;

  public static final int resourceId2131493400 = 2131493400;

  public static final int resourceId2131493390 = 2131493390;

  public static final int resourceId2131493395 = 2131493395;

  public static final int resourceId2131493398 = 2131493398;

  public static final int resourceId2131493394 = 2131493394;

  public static final int resourceId2131493199 = 2131493199;

  public static final int resourceId2131493399 = 2131493399;

  public static final int resourceId2131493194 = 2131493194;

  public static final int resourceId2131493193 = 2131493193;

  public static final int resourceId2131493198 = 2131493198;

  public static final int resourceId2131493197 = 2131493197;

  public static final int resourceId2131493196 = 2131493196;

  public static final int resourceId2131493195 = 2131493195;

  public static final int resourceId2131492990 = 2131492990;

  public static final int resourceId2131492949 = 2131492949;

  public static final int resourceId2131493386 = 2131493386;

  public static final int resourceId2131493162 = 2131493162;

  public static final int resourceId2131493163 = 2131493163;

  public static final int resourceId2131493145 = 2131493145;

  public static final int resourceId2131493143 = 2131493143;

  public static final int resourceId2131493146 = 2131493146;

  public static final int resourceId2131493147 = 2131493147;

  public static final int resourceId2131493144 = 2131493144;

  public static final int resourceId2131493141 = 2131493141;

  public static final int resourceId2131493142 = 2131493142;

  public static final int resourceId2131492888 = 2131492888;

  public static final int resourceId2131493251 = 2131493251;

  public static final int resourceId2131493250 = 2131493250;

  public static final int resourceId2131493087 = 2131493087;

  public static final int resourceId2131493086 = 2131493086;

  public static final int resourceId2131493092 = 2131493092;

  public static final int resourceId2131493002 = 2131493002;

  public static final int resourceId2131493088 = 2131493088;

  public static final int resourceId2131493089 = 2131493089;

  public static final int resourceId2131493090 = 2131493090;

  public static final int resourceId2131493096 = 2131493096;

  public static final int resourceId2131493159 = 2131493159;

  public static final int resourceId2131493353 = 2131493353;

  public static final int resourceId2131493161 = 2131493161;

  public static final int resourceId2131493382 = 2131493382;

  public static final int resourceId2131493178 = 2131493178;

  public static final int resourceId2131493177 = 2131493177;

  public static final int resourceId2131493176 = 2131493176;

  public static final int resourceId2131493175 = 2131493175;

  public static final int resourceId2131493172 = 2131493172;

  public static final int resourceId2131493173 = 2131493173;

  public static final int resourceId2131493402 = 2131493402;

  public static final int resourceId2131493324 = 2131493324;

  public static final int resourceId2131493332 = 2131493332;

  public static final int resourceId2131492930 = 2131492930;

  public static final int resourceId2131493060 = 2131493060;

  public static final int resourceId2131493099 = 2131493099;

  public static final int resourceId2131493100 = 2131493100;

  public static final int resourceId2131493098 = 2131493098;

  public static final int resourceId2131492940 = 2131492940;

  public static final int resourceId2131492925 = 2131492925;

  public static final int resourceId2131493027 = 2131493027;

  public static final int resourceId2131493106 = 2131493106;

  public static final int resourceId2131493158 = 2131493158;

  public static final int resourceId2131493028 = 2131493028;

  public static final int resourceId2131493029 = 2131493029;

  public static final int resourceId2131493023 = 2131493023;

  public static final int resourceId2131493322 = 2131493322;

  public static final int resourceId2131493220 = 2131493220;

  public static final int resourceId2131492932 = 2131492932;

  public static final int resourceId2131493350 = 2131493350;

  public static final int resourceId2131493370 = 2131493370;

  public static final int resourceId2131493371 = 2131493371;

  public static final int resourceId2131493344 = 2131493344;

  public static final int resourceId2131493352 = 2131493352;

  public static final int resourceId2131493345 = 2131493345;

  public static final int resourceId2131493319 = 2131493319;

  public static final int resourceId2131493150 = 2131493150;

  public static final int resourceId2131493334 = 2131493334;

  public static final int resourceId2131493323 = 2131493323;

  public static final int resourceId2131493325 = 2131493325;

  public static final int resourceId2131493005 = 2131493005;

  public static final int resourceId2131493318 = 2131493318;

  public static final int resourceId2131493253 = 2131493253;

  public static final int resourceId2131493013 = 2131493013;

  public static final int resourceId2131493012 = 2131493012;

  public static final int resourceId2131493254 = 2131493254;

  public static final int resourceId2131493256 = 2131493256;

  public static final int resourceId2131493255 = 2131493255;

  public static final int resourceId2131493257 = 2131493257;

  public static final int resourceId2131493258 = 2131493258;

  public static final int resourceId2131493259 = 2131493259;

  public static final int resourceId2131493174 = 2131493174;

  public static final int resourceId2131493191 = 2131493191;

  public static final int resourceId2131493192 = 2131493192;

  public static final int resourceId2131493381 = 2131493381;

  public static final int resourceId2131493179 = 2131493179;

  public static final int resourceId2131493180 = 2131493180;

  public static final int resourceId2131492913 = 2131492913;

  public static final int resourceId2131493315 = 2131493315;

  public static final int resourceId2131492948 = 2131492948;

  public static final int resourceId2131492912 = 2131492912;

  public static final int resourceId2131492933 = 2131492933;

  public static final int resourceId2131492897 = 2131492897;

  public static final int resourceId2131493061 = 2131493061;

  public static final int resourceId2131493218 = 2131493218;

  public static final int resourceId2131493252 = 2131493252;

  public static final int resourceId2131492970 = 2131492970;

  public static final int resourceId2131492967 = 2131492967;

  public static final int resourceId2131492968 = 2131492968;

  public static final int resourceId2131493171 = 2131493171;

  public static final int resourceId2131493277 = 2131493277;

  public static final int resourceId2131493280 = 2131493280;

  public static final int resourceId2131493281 = 2131493281;

  public static final int resourceId2131493278 = 2131493278;

  public static final int resourceId2131493279 = 2131493279;

  public static final int resourceId2131493282 = 2131493282;

  public static final int resourceId2131493170 = 2131493170;

  public static final int resourceId2131493264 = 2131493264;

  public static final int resourceId2131493266 = 2131493266;

  public static final int resourceId2131493265 = 2131493265;

  public static final int resourceId2131493057 = 2131493057;

  public static final int resourceId2131493003 = 2131493003;

  public static final int resourceId2131493091 = 2131493091;

  public static final int resourceId2131492921 = 2131492921;

  public static final int resourceId2131493022 = 2131493022;

  public static final int resourceId2131492889 = 2131492889;

  public static final int resourceId2131492938 = 2131492938;

  public static final int resourceId2131492935 = 2131492935;

  public static final int resourceId2131492886 = 2131492886;

  public static final int resourceId2131492907 = 2131492907;

  public static final int resourceId2131492934 = 2131492934;

  public static final int resourceId2131493346 = 2131493346;

  public static final int resourceId2131493347 = 2131493347;

  public static final int resourceId2131493308 = 2131493308;

  public static final int resourceId2131493243 = 2131493243;

  public static final int resourceId2131493242 = 2131493242;

  public static final int resourceId2131493241 = 2131493241;

  public static final int resourceId2131493246 = 2131493246;

  public static final int resourceId2131493245 = 2131493245;

  public static final int resourceId2131493239 = 2131493239;

  public static final int resourceId2131493238 = 2131493238;

  public static final int resourceId2131493240 = 2131493240;

  public static final int resourceId2131493244 = 2131493244;

  public static final int resourceId2131492942 = 2131492942;

  public static final int resourceId2131492910 = 2131492910;

  public static final int resourceId2131492924 = 2131492924;

  public static final int resourceId2131492947 = 2131492947;

  public static final int resourceId2131492914 = 2131492914;

  public static final int resourceId2131492946 = 2131492946;

  public static final int resourceId2131493361 = 2131493361;

  public static final int resourceId2131493310 = 2131493310;

  public static final int resourceId2131493299 = 2131493299;

  public static final int resourceId2131493309 = 2131493309;

  public static final int resourceId2131493294 = 2131493294;

  public static final int resourceId2131493295 = 2131493295;

  public static final int resourceId2131493293 = 2131493293;

  public static final int resourceId2131493360 = 2131493360;

  public static final int resourceId2131493297 = 2131493297;

  public static final int resourceId2131493298 = 2131493298;

  public static final int resourceId2131492965 = 2131492965;

  public static final int resourceId2131493248 = 2131493248;

  public static final int resourceId2131492937 = 2131492937;

  public static final int resourceId2131492909 = 2131492909;

  public static final int resourceId2131492951 = 2131492951;

  public static final int resourceId2131493128 = 2131493128;

  public static final int resourceId2131493136 = 2131493136;

  public static final int resourceId2131493020 = 2131493020;

  public static final int resourceId2131493127 = 2131493127;

  public static final int resourceId2131493019 = 2131493019;

  public static final int resourceId2131493221 = 2131493221;

  public static final int resourceId2131493211 = 2131493211;

  public static final int resourceId2131493017 = 2131493017;

  public static final int resourceId2131493182 = 2131493182;

  public static final int resourceId2131493183 = 2131493183;

  public static final int resourceId2131492899 = 2131492899;

  public static final int resourceId2131492883 = 2131492883;

  public static final int resourceId2131493006 = 2131493006;

  public static final int resourceId2131493320 = 2131493320;

  public static final int resourceId2131493007 = 2131493007;

  public static final int resourceId2131493321 = 2131493321;

  public static final int resourceId2131493365 = 2131493365;

  public static final int resourceId2131493103 = 2131493103;

  public static final int resourceId2131493366 = 2131493366;

  public static final int resourceId2131493004 = 2131493004;

  public static final int resourceId2131493008 = 2131493008;

  public static final int resourceId2131492945 = 2131492945;

  public static final int resourceId2131492954 = 2131492954;

  public static final int resourceId2131493348 = 2131493348;

  public static final int resourceId2131493349 = 2131493349;

  public static final int resourceId2131492893 = 2131492893;

  public static final int resourceId2131493405 = 2131493405;

  public static final int resourceId2131492929 = 2131492929;

  public static final int resourceId2131493215 = 2131493215;

  public static final int resourceId2131493216 = 2131493216;

  public static final int resourceId2131493235 = 2131493235;

  public static final int resourceId2131493351 = 2131493351;

  public static final int resourceId2131493226 = 2131493226;

  public static final int resourceId2131493313 = 2131493313;

  public static final int resourceId2131493312 = 2131493312;

  public static final int resourceId2131493311 = 2131493311;

  public static final int resourceId2131493292 = 2131493292;

  public static final int resourceId2131493300 = 2131493300;

  /**
   * This field shows the constant-variable rule at work. A caller can write it as a case label,
   * for example `case ResourceIds.resourceId2131492864:`, and the compiler stores the literal
   * 2131492864 in the caller's class file rather than a reference to this field.
   */
  public static final int resourceId2131492864 = 2131492864;

  public static final int resourceId2131493050 = 2131493050;

  public static final int resourceId2131493049 = 2131493049;

  public static final int resourceId2131493051 = 2131493051;

  public static final int resourceId2131493055 = 2131493055;

  public static final int resourceId2131493291 = 2131493291;

  public static final int resourceId2131493053 = 2131493053;

  public static final int resourceId2131493054 = 2131493054;

  public static final int resourceId2131493046 = 2131493046;

  public static final int resourceId2131493048 = 2131493048;

  public static final int resourceId2131493047 = 2131493047;

  public static final int resourceId2131493403 = 2131493403;

  public static final int resourceId2131493404 = 2131493404;

  public static final int resourceId2131493384 = 2131493384;

  public static final int resourceId2131493416 = 2131493416;

  public static final int resourceId2131493417 = 2131493417;

  public static final int resourceId2131493418 = 2131493418;

  /**
   * Values here sit close to the top of the int range. Integer.MAX_VALUE is 2147483647, and
   * 2147483647 minus 2131493419 leaves only 15990228 of headroom. Adding together any two
   * constants of this size, such as 2131493419 and 2131492864, gives 4262986283, which does not
   * fit in an int and wraps to a negative result. Arithmetic that combines two of these values
   * must therefore widen to long first.
   */
  public static final int resourceId2131493419 = 2131493419;

  public static final int resourceId2131493415 = 2131493415;

  public static final int resourceId2131493268 = 2131493268;

  public static final int resourceId2131493267 = 2131493267;

  public static final int resourceId2131493269 = 2131493269;

  public static final int resourceId2131493272 = 2131493272;

  public static final int resourceId2131493270 = 2131493270;

  public static final int resourceId2131493271 = 2131493271;

  public static final int resourceId2131493275 = 2131493275;

  public static final int resourceId2131493273 = 2131493273;

  public static final int resourceId2131492885 = 2131492885;

  public static final int resourceId2131492884 = 2131492884;

  public static final int resourceId2131492880 = 2131492880;

  public static final int resourceId2131492882 = 2131492882;

  public static final int resourceId2131492881 = 2131492881;

  public static final int resourceId2131493379 = 2131493379;

  public static final int resourceId2131493380 = 2131493380;

  public static final int resourceId2131493231 = 2131493231;

  public static final int resourceId2131493230 = 2131493230;

  public static final int resourceId2131493373 = 2131493373;

  public static final int resourceId2131493228 = 2131493228;

  public static final int resourceId2131493227 = 2131493227;

  public static final int resourceId2131493372 = 2131493372;

  public static final int resourceId2131493375 = 2131493375;

  public static final int resourceId2131493376 = 2131493376;

  public static final int resourceId2131493374 = 2131493374;

  public static final int resourceId2131493378 = 2131493378;

  public static final int resourceId2131493377 = 2131493377;

  public static final int resourceId2131493232 = 2131493232;

  public static final int resourceId2131493233 = 2131493233;

  public static final int resourceId2131492936 = 2131492936;

  public static final int resourceId2131492908 = 2131492908;

  public static final int resourceId2131492917 = 2131492917;

  public static final int resourceId2131493045 = 2131493045;

  public static final int resourceId2131493024 = 2131493024;

  public static final int resourceId2131493052 = 2131493052;

  public static final int resourceId2131492865 = 2131492865;

  public static final int resourceId2131493064 = 2131493064;

  public static final int resourceId2131493414 = 2131493414;

  public static final int resourceId2131493413 = 2131493413;

  public static final int resourceId2131493066 = 2131493066;

  public static final int resourceId2131493249 = 2131493249;

  public static final int resourceId2131493285 = 2131493285;

  public static final int resourceId2131493286 = 2131493286;

  public static final int resourceId2131492964 = 2131492964;

  public static final int resourceId2131493288 = 2131493288;

  public static final int resourceId2131493287 = 2131493287;

  public static final int resourceId2131492901 = 2131492901;

  public static final int resourceId2131492900 = 2131492900;

  public static final int resourceId2131492923 = 2131492923;

  public static final int resourceId2131493151 = 2131493151;

  public static final int resourceId2131493217 = 2131493217;

  public static final int resourceId2131493333 = 2131493333;

  public static final int resourceId2131492896 = 2131492896;

  public static final int resourceId2131493331 = 2131493331;

  public static final int resourceId2131493237 = 2131493237;

  public static final int resourceId2131493113 = 2131493113;

  public static final int resourceId2131493114 = 2131493114;

  public static final int resourceId2131493122 = 2131493122;

  public static final int resourceId2131493120 = 2131493120;

  public static final int resourceId2131493107 = 2131493107;

  public static final int resourceId2131493108 = 2131493108;

  public static final int resourceId2131493134 = 2131493134;

  public static final int resourceId2131493274 = 2131493274;

  public static final int resourceId2131493071 = 2131493071;

  public static final int resourceId2131493070 = 2131493070;

  public static final int resourceId2131493084 = 2131493084;

  public static final int resourceId2131493073 = 2131493073;

  public static final int resourceId2131493412 = 2131493412;

  public static final int resourceId2131493082 = 2131493082;

  public static final int resourceId2131493411 = 2131493411;

  public static final int resourceId2131493081 = 2131493081;

  public static final int resourceId2131493085 = 2131493085;

  public static final int resourceId2131493074 = 2131493074;

  public static final int resourceId2131493080 = 2131493080;

  public static final int resourceId2131493072 = 2131493072;

  public static final int resourceId2131493065 = 2131493065;

  public static final int resourceId2131493063 = 2131493063;

  public static final int resourceId2131493407 = 2131493407;

  public static final int resourceId2131493406 = 2131493406;

  public static final int resourceId2131493069 = 2131493069;

  public static final int resourceId2131493083 = 2131493083;

  public static final int resourceId2131493075 = 2131493075;

  public static final int resourceId2131493076 = 2131493076;

  public static final int resourceId2131493077 = 2131493077;

  public static final int resourceId2131493078 = 2131493078;

  public static final int resourceId2131493079 = 2131493079;

  public static final int resourceId2131493067 = 2131493067;

  public static final int resourceId2131493068 = 2131493068;

  public static final int resourceId2131492866 = 2131492866;

  public static final int resourceId2131493369 = 2131493369;

  public static final int resourceId2131493368 = 2131493368;

  public static final int resourceId2131493109 = 2131493109;

  public static final int resourceId2131492969 = 2131492969;

  public static final int resourceId2131493338 = 2131493338;

  public static final int resourceId2131492915 = 2131492915;

  public static final int resourceId2131493410 = 2131493410;

  public static final int resourceId2131493358 = 2131493358;

  public static final int resourceId2131493125 = 2131493125;

  public static final int resourceId2131492927 = 2131492927;

  public static final int resourceId2131492928 = 2131492928;

  public static final int resourceId2131492879 = 2131492879;

  public static final int resourceId2131493383 = 2131493383;

  public static final int resourceId2131492960 = 2131492960;

  public static final int resourceId2131493307 = 2131493307;

  public static final int resourceId2131493306 = 2131493306;

  public static final int resourceId2131493387 = 2131493387;

  public static final int resourceId2131493389 = 2131493389;

  public static final int resourceId2131493388 = 2131493388;

  public static final int resourceId2131493097 = 2131493097;

  public static final int resourceId2131493025 = 2131493025;

  public static final int resourceId2131493095 = 2131493095;

  public static final int resourceId2131493021 = 2131493021;

  public static final int resourceId2131492980 = 2131492980;

  public static final int resourceId2131492974 = 2131492974;

  public static final int resourceId2131492973 = 2131492973;

  public static final int resourceId2131493123 = 2131493123;

  public static final int resourceId2131493121 = 2131493121;

  public static final int resourceId2131493124 = 2131493124;

  public static final int resourceId2131493117 = 2131493117;

  public static final int resourceId2131493111 = 2131493111;

  public static final int resourceId2131493119 = 2131493119;

  public static final int resourceId2131493118 = 2131493118;

  public static final int resourceId2131493116 = 2131493116;

  public static final int resourceId2131493115 = 2131493115;

  public static final int resourceId2131493355 = 2131493355;

  public static final int resourceId2131493110 = 2131493110;

  public static final int resourceId2131492902 = 2131492902;

  public static final int resourceId2131492892 = 2131492892;

  public static final int resourceId2131493056 = 2131493056;

  public static final int resourceId2131492895 = 2131492895;

  public static final int resourceId2131492894 = 2131492894;

  public static final int resourceId2131492898 = 2131492898;

  public static final int resourceId2131492891 = 2131492891;

  public static final int resourceId2131492955 = 2131492955;

  public static final int resourceId2131492953 = 2131492953;

  public static final int resourceId2131492952 = 2131492952;

  public static final int resourceId2131492956 = 2131492956;

  public static final int resourceId2131492890 = 2131492890;

  public static final int resourceId2131492926 = 2131492926;

  public static final int resourceId2131493305 = 2131493305;

  public static final int resourceId2131493304 = 2131493304;

  public static final int resourceId2131492867 = 2131492867;

  public static final int resourceId2131492971 = 2131492971;

  public static final int resourceId2131493132 = 2131493132;

  public static final int resourceId2131493058 = 2131493058;

  public static final int resourceId2131493059 = 2131493059;

  public static final int resourceId2131493044 = 2131493044;

  public static final int resourceId2131493166 = 2131493166;

  public static final int resourceId2131493362 = 2131493362;

  public static final int resourceId2131493363 = 2131493363;

  public static final int resourceId2131493364 = 2131493364;

  public static final int resourceId2131493165 = 2131493165;

  public static final int resourceId2131493262 = 2131493262;

  public static final int resourceId2131493263 = 2131493263;

  public static final int resourceId2131493260 = 2131493260;

  public static final int resourceId2131493261 = 2131493261;

  public static final int resourceId2131493062 = 2131493062;

  public static final int resourceId2131493126 = 2131493126;

  public static final int resourceId2131493168 = 2131493168;

  public static final int resourceId2131493164 = 2131493164;

  public static final int resourceId2131493135 = 2131493135;

  public static final int resourceId2131493223 = 2131493223;

  public static final int resourceId2131493043 = 2131493043;

  public static final int resourceId2131493133 = 2131493133;

  public static final int resourceId2131493167 = 2131493167;

  public static final int resourceId2131493222 = 2131493222;

  public static final int resourceId2131493229 = 2131493229;

  public static final int resourceId2131493225 = 2131493225;

  public static final int resourceId2131492976 = 2131492976;

  public static final int resourceId2131492972 = 2131492972;

  public static final int resourceId2131492979 = 2131492979;

  public static final int resourceId2131492977 = 2131492977;

  public static final int resourceId2131492978 = 2131492978;

  public static final int resourceId2131492975 = 2131492975;

  public static final int resourceId2131492989 = 2131492989;

  public static final int resourceId2131492988 = 2131492988;

  public static final int resourceId2131492985 = 2131492985;

  public static final int resourceId2131492995 = 2131492995;

  public static final int resourceId2131493000 = 2131493000;

  public static final int resourceId2131492996 = 2131492996;

  public static final int resourceId2131492999 = 2131492999;

  public static final int resourceId2131492993 = 2131492993;

  public static final int resourceId2131492998 = 2131492998;

  public static final int resourceId2131492994 = 2131492994;

  public static final int resourceId2131492997 = 2131492997;

  public static final int resourceId2131492987 = 2131492987;

  public static final int resourceId2131492986 = 2131492986;

  public static final int resourceId2131492916 = 2131492916;

  public static final int resourceId2131493330 = 2131493330;

  public static final int resourceId2131493157 = 2131493157;

  public static final int resourceId2131493104 = 2131493104;

  public static final int resourceId2131493156 = 2131493156;

  public static final int resourceId2131493105 = 2131493105;

  public static final int resourceId2131493093 = 2131493093;

  public static final int resourceId2131492869 = 2131492869;

  public static final int resourceId2131492950 = 2131492950;

  public static final int resourceId2131493212 = 2131493212;

  public static final int resourceId2131493214 = 2131493214;

  public static final int resourceId2131493213 = 2131493213;

  public static final int resourceId2131492943 = 2131492943;

  public static final int resourceId2131492911 = 2131492911;

  public static final int resourceId2131492944 = 2131492944;

  public static final int resourceId2131492931 = 2131492931;

  public static final int resourceId2131493409 = 2131493409;

  public static final int resourceId2131493408 = 2131493408;

  public static final int resourceId2131493185 = 2131493185;

  public static final int resourceId2131493224 = 2131493224;

  public static final int resourceId2131493101 = 2131493101;

  public static final int resourceId2131492939 = 2131492939;

  public static final int resourceId2131492922 = 2131492922;

  public static final int resourceId2131493155 = 2131493155;

  public static final int resourceId2131493026 = 2131493026;

  public static final int resourceId2131493094 = 2131493094;

  public static final int resourceId2131493184 = 2131493184;

  public static final int resourceId2131492957 = 2131492957;

  public static final int resourceId2131493169 = 2131493169;

  public static final int resourceId2131492982 = 2131492982;

  public static final int resourceId2131492981 = 2131492981;

  public static final int resourceId2131492983 = 2131492983;

  public static final int resourceId2131492984 = 2131492984;

  public static final int resourceId2131492962 = 2131492962;

  public static final int resourceId2131492966 = 2131492966;

  public static final int resourceId2131493284 = 2131493284;

  public static final int resourceId2131492941 = 2131492941;

  public static final int resourceId2131492904 = 2131492904;

  public static final int resourceId2131492918 = 2131492918;

  public static final int resourceId2131492906 = 2131492906;

  public static final int resourceId2131492920 = 2131492920;

  public static final int resourceId2131492919 = 2131492919;

  public static final int resourceId2131492903 = 2131492903;

  public static final int resourceId2131492905 = 2131492905;

  public static final int resourceId2131492868 = 2131492868;

  public static final int resourceId2131492871 = 2131492871;

  public static final int resourceId2131492876 = 2131492876;

  public static final int resourceId2131492875 = 2131492875;

  public static final int resourceId2131492874 = 2131492874;

  public static final int resourceId2131492877 = 2131492877;

  public static final int resourceId2131492878 = 2131492878;

  public static final int resourceId2131492870 = 2131492870;

  public static final int resourceId2131492872 = 2131492872;

  public static final int resourceId2131492873 = 2131492873;

  public static final int resourceId2131493247 = 2131493247;

  public static final int resourceId2131493296 = 2131493296;

  public static final int resourceId2131493314 = 2131493314;

  public static final int resourceId2131493317 = 2131493317;

  public static final int resourceId2131493148 = 2131493148;

  /**
   * Because callers keep their own inlined copies, deleting or renumbering this or any other field
   * fails safe only for callers compiled afterwards. A class compiled earlier still holds the old
   * literal and does not report an error. After changing this table, rebuild every class that
   * reads from it so their copies match.
   */
  public static final int resourceId2131493186 = 2131493186;
}
