/*
 * Defines the integer alarm codes that an Alarm carries and that AlarmCodeFilter compares by exact
 * equality. The codes are grouped into numeric blocks: a consecutive run from 1 to 39, a short run
 * from 200 to 202, a run from 300 to 384, a run from 500 to 562, and 600 at the top, with 32767
 * kept apart from every block. Only the values matter at run time. Each constant therefore has to
 * stay distinct from the codes an alarm may carry, and its meaning is tied to the raw int that a
 * serialized Alarm stores.
 */
package com.obsavio.monitoring.alarm;

/**
 * This class provides alarm codes used with alarms.
*/
public class AlarmCodes {
    /**
     * 32767 is the largest value a Java short can hold, so this code still fits a 16-bit signed
     * field and lies far above every block below; an AlarmCodeFilter built for it matches only
     * alarms created with exactly this value.
     */
    public static final int ALARM_CODE_UNKNOWN = 32767;
    /**
     * Zero is an ordinary code here: AlarmCodeFilter treats 0 as a wildcard only for the alarm
     * type, never for the code, so new AlarmCodeFilter(ALARM_CODE_NONE) accepts just the alarms
     * whose code is 0.
     */
    public static final int ALARM_CODE_NONE = 0;
    /**
     * The first block runs without gaps from 1 to 39, and no constant uses any value from 40 to
     * 199, so a code placed in that gap cannot collide with an existing one.
     */
    public static final int ALARM_CODE_ASY = 1;
    public static final int ALARM_CODE_VFIB = 2;
    public static final int ALARM_CODE_RVTACHY = 3;
    public static final int ALARM_CODE_VTACHY = 4;
    public static final int ALARM_CODE_XBRADY = 5;
    public static final int ALARM_CODE_XTACHY = 6;
    public static final int ALARM_CODE_PVC_RUN = 7;
    public static final int ALARM_CODE_TRIPLET = 8;
    public static final int ALARM_CODE_COUPLET = 9;
    public static final int ALARM_CODE_R_ON_T = 10;
    public static final int ALARM_CODE_IDIOV_RHYTHM = 11;
    public static final int ALARM_CODE_BIGEM = 12;
    public static final int ALARM_CODE_TRIGEM = 13;
    public static final int ALARM_CODE_FREQ_PVCS = 14;
    public static final int ALARM_CODE_MFOC_PVCS = 15;
    public static final int ALARM_CODE_SVENTR_TACHY = 16;
    public static final int ALARM_CODE_FREQ_SVCS = 17;
    public static final int ALARM_CODE_MISSING_BEAT = 18;
    public static final int ALARM_CODE_UNCLASSIFIED_ARRH = 19;
    public static final int ALARM_CODE_ECG_NOISE = 20;
    public static final int ALARM_CODE_PROBLEM_QRS = 21;
    public static final int ALARM_CODE_LOW_AMPL = 22;/* low QRS amplitude*/
    public static final int ALARM_CODE_SALVO = 23;
    public static final int ALARM_CODE_PACER_NON_FUNC  = 24; /* pacer non-functionality*/
    public static final int ALARM_CODE_PACER_NON_CAPT  = 25; /* pacer non-capturing */
    public static final int ALARM_CODE_NEW_QRS  = 26; /* qrs morphology */
    public static final int ALARM_CODE_BRADY  = 27;
    public static final int ALARM_CODE_TACHY  = 28;
    public static final int ALARM_CODE_LONG_RR  = 29;
    public static final int ALARM_CODE_VRHYTHM  = 30; /*  ventricular rhythm */
    public static final int ALARM_CODE_IRREGULAR_RHYTHM  = 31; /*  irregular rhythm */
    public static final int ALARM_CODE_ST_ELEVATION_SINGLE  = 32;
    public static final int ALARM_CODE_ST_ELEVATION_MULT  = 33;
    public static final int ALARM_CODE_ST_DEPRESSED_SINGLE  = 34;
    public static final int ALARM_CODE_ST_DEPRESSED_MULTI  = 35;
    public static final int ALARM_CODE_VBRADY  = 36;
    public static final int ALARM_CODE_PAUSE  = 37;
    public static final int ALARM_CODE_ACC_VENT  = 38;
    /**
     * This is the highest code in the run that starts at 1; for example, the test code >=
     * ALARM_CODE_ASY && code <= ALARM_CODE_NEXT_TO_LAST_ARRH_STATUS covers exactly the 39 codes
     * from 1 to 39.
     */
    public static final int ALARM_CODE_NEXT_TO_LAST_ARRH_STATUS  = 39;

    /**
     * holds various limit based cardiac alarm codes
     */
    public static final int ALARM_CODE_R_TO_R = 200;
    public static final int ALARM_CODE_PVCS_MIN = 201;
    /**
     * At 202 this is the highest code in the short run that starts at 200, so the run holds three
     * codes and the values 203 to 299 are unused.
     */
    public static final int ALARM_CODE_NEXT_TO_LAST_ARRH_LIM = 202;

    /**
     * A third block starts at 300 and continues without gaps to 384; declaration order follows
     * numeric order, so each line's value is one above the line before it.
     */
    public static final int ALARM_CODE_APNEA = 300; /* resp rate is zero */
    public static final int ALARM_CODE_APNEA_DISC = 301; /* spirometer has been disconnected or no respiration */
    public static final int ALARM_CODE_OCCL = 302;/* infusion blocked alarm */
    public static final int ALARM_CODE_SPO2_PROBE_OFF = 303;

    public static final int ALARM_CODE_CHECK_PROBE = 304;/* finger probe functioning but calibration or sensor area movement error */
    public static final int ALARM_CODE_NO_SPO2_PROBE = 305;
    public static final int ALARM_CODE_NO_SPO2_PULSE = 306;
    public static final int ALARM_CODE_NIBP_CUFF_LOOSE = 307;
    public static final int ALARM_CODE_NIBP_AIR_LEAK = 308;
    public static final int ALARM_CODE_NIBP_CUFF_OCCL = 309;
    public static final int ALARM_CODE_ETN2O_82 = 310;
    public static final int ALARM_CODE_ETAA_3MAC = 311;
    public static final int ALARM_CODE_NO_QRS = 312;
    public static final int ALARM_CODE_NO_ART_PULSE = 313;
    public static final int ALARM_CODE_XDUC_OFF = 314;
    public static final int ALARM_CODE_CHECK_RESP_CABLE = 315;
    public static final int ALARM_CODE_AIR_LEAK = 316; /* check system ( generic air leak in breathing circuit) */
    public static final int ALARM_CODE_FLOW_DISC = 317; /*  no flow in breathing circuit  */
    public static final int ALARM_CODE_NO_P1_XDUC = 318;
    public static final int ALARM_CODE_NO_P2_XDUC = 319;
    public static final int ALARM_CODE_NO_P3_XDUC = 320;
    public static final int ALARM_CODE_NO_P4_XDUC = 321;
    public static final int ALARM_CODE_NO_P5_XDUC = 322;
    public static final int ALARM_CODE_NO_P6_XDUC = 323;
    public static final int ALARM_CODE_NMT = 324;
    public static final int ALARM_CODE_SVO2_CABLE_OFF = 325;
    public static final int ALARM_CODE_SVO2_POOR_SIGNAL = 326;
    public static final int ALARM_CODE_SVO2_TEMP_ERROR = 327;
    public static final int ALARM_CODE_LEADS_OFF = 328; /* ECG leads off */
    public static final int ALARM_CODE_BATT_LOW1 = 329;
    public static final int ALARM_CODE_BATT_LOW2 = 330;
    public static final int ALARM_CODE_NW_DOWN1 = 331;
    public static final int ALARM_CODE_NW_DOWN2 = 332;
    public static final int ALARM_CODE_NW_DOWN3 = 333;
    public static final int ALARM_CODE_NW_DOWN4 = 334;
    public static final int ALARM_CODE_ALL_SRC_MONS_DISC = 335;
    public static final int ALARM_CODE_SRC_MON_DISC1 = 336;
    public static final int ALARM_CODE_SRC_MON_DISC2 = 337;
    public static final int ALARM_CODE_SRC_MON_DISC3 = 338;
    public static final int ALARM_CODE_SRC_MON_DISC4 = 339;
    public static final int ALARM_CODE_SRC_MON_DISC5 = 340;
    // CO2 alarm codes between 341 - 344
    public static final int ALARM_CODE_NO_CO2_SENSOR = 341;
    /**
     * Codes 347 to 349 are separate values, so an AlarmCodeFilter for one of them never matches
     * alarms that carry another, even where the trailing comments tie them to channels of the same
     * kind.
     */
    public static final int ALARM_CODE_CO2_SENSOR_FAILURE = 342;
    public static final int ALARM_CODE_UNSPEC_CO2_SENSOR = 343;
    public static final int ALARM_CODE_CO2_ADAPTER_BLOCKED = 344;
    public static final int ALARM_CODE_FAULTY_PROBE = 345; /* hardware failure in a module or sensor */
    public static final int ALARM_CODE_CHECK_NIBP = 346;
    public static final int ALARM_CODE_CHECK_ART_LINE = 347; /* invasive BP channel1 transducer occlusion */
    public static final int ALARM_CODE_CHECK_ABP_LINE = 348;
    public static final int ALARM_CODE_CHECK_PA_LINE = 349;  /* invasive BP channel3 transducer occlusion */
    public static final int ALARM_CODE_DIS_PUMP_DISCONNECTED = 350;
    public static final int ALARM_CODE_EEG_LEADS_OFF = 351; /* EEG leads off */
    public static final int ALARM_CODE_CATH_LEAK = 352;
    public static final int ALARM_CODE_CATH_EMPTY = 353;
    public static final int ALARM_CODE_MODULE_ERROR = 354; /* general module is off or error */
    public static final int ALARM_CODE_UNABLE_TO_FILL = 355;
    public static final int ALARM_CODE_INVBP_NOT_ZEROED = 356; /* you should zero the transducer */
    public static final int ALARM_CODE_PATIENT_CALL = 357; /* patient call, which is followed by emergency call */

	/* ECG filtering is not guaranteed unless you use a full electrode set
	(III, V and either I or II) */
    public static final int ALARM_CODE_ECG_NO_SIGNAL = 358;
    public static final int ALARM_CODE_ECG_ELECTRODE_TESTING = 359;

	// problem with electrode ids (e.g. no ids)
	public static final int ALARM_CODE_ECG_FAULTY_ELECTRODES = 360;

    /**
     * 361 follows directly after 360, so the codes 358 to 365 form one unbroken stretch despite
     * the comment lines and the differing indentation between them.
     */
    public static final int ALARM_CODE_ENT_NO_SENSOR = 361;
    public static final int ALARM_CODE_ENT_CABLE_OFF = 362;
    public static final int ALARM_CODE_ENT_SENSOR_OFF = 363;
    public static final int ALARM_CODE_ENT_SENSOR_CHK_FAILED = 364;
    public static final int ALARM_CODE_ENT_REPLACE_SENSOR = 365;

    public static final int ALARM_CODE_BIS_MODULE_ERROR = 366;
    public static final int ALARM_CODE_BIS_DSC_ERROR = 367;
    public static final int ALARM_CODE_BIS_SENSOR_DISCONN = 368;
    public static final int ALARM_CODE_BIS_CABLE_DISCONN = 369;
    public static final int ALARM_CODE_BIS_BAD_IMPEDANCE = 370;
    public static final int ALARM_CODE_BIS_SENSOR_FAIL = 371;
    /**
     * Values follow declaration order rather than name prefix: 372 falls between 371 and 373,
     * which carry other prefixes, and codes sharing one prefix are split, for example 366 to 371
     * and again 377 to 383, so such a prefix group cannot be tested with a single range
     * comparison.
     */
    public static final int ALARM_CODE_SPO2_INCOMPATIBLE_PROBE = 372;
    public static final int ALARM_CODE_EEG_DSC_ERROR = 373;
    public static final int ALARM_CODE_EEG_HIGH_IMPEDANCE = 374;
    public static final int ALARM_CODE_EEG_SQI_BELOW50 = 375;
    public static final int ALARM_CODE_EEG_BAD_SQI = 376;

    public static final int ALARM_CODE_BIS_SENSOR_CHECK = 377;
    public static final int ALARM_CODE_BIS_PATIENT_ISOELECTRIC = 378;
    public static final int ALARM_CODE_BIS_SQI_BELOW50 = 379;
    public static final int ALARM_CODE_BIS_INCOMPATIBLE_DSC = 380;
    public static final int ALARM_CODE_BIS_CHECK_SENSOR = 381;
    public static final int ALARM_CODE_BIS_REPLACE_DSC = 382;
    public static final int ALARM_CODE_BIS_DSC_FAILURE = 383;
    /**
     * This is the highest value in the third block; the values from 300 below it are 300 to 383,
     * which makes 84 codes.
     */
    public static final int ALARM_CODE_NEXT_TO_LAST_OTHER_STATUS = 384;

    /**
     * basic parameter specific alarm codes start from here
     */
    public static final int ALARM_CODE_HR = 500;
    /**
     * The parameter block starts at 500 and runs without gaps to 562, while the values 385 to 499
     * are unused.
     */
    public static final int ALARM_CODE_NIBP_SYS = 501;
    public static final int ALARM_CODE_NIBP_DIA = 502;
    public static final int ALARM_CODE_NIBP_MEAN = 503;
    public static final int ALARM_CODE_P1_SYS = 504;
    public static final int ALARM_CODE_P1_DIA = 505;
    public static final int ALARM_CODE_P1_MEAN = 506;
    public static final int ALARM_CODE_P2_SYS = 507;
    public static final int ALARM_CODE_P2_DIA = 508;
    public static final int ALARM_CODE_P2_MEAN = 509;
    public static final int ALARM_CODE_P3_SYS = 510;
    public static final int ALARM_CODE_P3_DIA = 511;
    public static final int ALARM_CODE_P3_MEAN = 512;
    public static final int ALARM_CODE_P4_SYS = 513;
    public static final int ALARM_CODE_P4_DIA = 514;
    public static final int ALARM_CODE_P4_MEAN = 515;
    public static final int ALARM_CODE_P5_SYS = 516;
    public static final int ALARM_CODE_P5_DIA = 517;
    public static final int ALARM_CODE_P5_MEAN = 518;
    public static final int ALARM_CODE_P6_SYS = 519;
    public static final int ALARM_CODE_P6_DIA = 520;
    public static final int ALARM_CODE_P6_MEAN = 521;
    public static final int ALARM_CODE_SPO2 = 522;
    public static final int ALARM_CODE_RR = 523;
    public static final int ALARM_CODE_ETCO2 = 524;
    public static final int ALARM_CODE_FICO2 = 525;
    public static final int ALARM_CODE_ETO2 = 526;
    public static final int ALARM_CODE_FIO2 = 527;
    public static final int ALARM_CODE_ETN2O = 528;
    public static final int ALARM_CODE_FIN2O = 529;
    public static final int ALARM_CODE_ETAA = 530;
    public static final int ALARM_CODE_FIAA = 531;
    public static final int ALARM_CODE_PPEAK = 532;
    public static final int ALARM_CODE_TV = 533;
    public static final int ALARM_CODE_MV = 534;
    public static final int ALARM_CODE_PEEP = 535;
    public static final int ALARM_CODE_T1 = 536;
    public static final int ALARM_CODE_T2 = 537;
    public static final int ALARM_CODE_SVO2 = 538;
    public static final int ALARM_CODE_TBLOOD = 539;
    /**
     * ST1 to ST3 at 540 to 542 and MULTIPLE_ST at 554 sit in the same block but are not adjacent,
     * so grouping them cannot be expressed as one numeric range.
     */
    public static final int ALARM_CODE_ST1 = 540;
    public static final int ALARM_CODE_ST2 = 541;
    public static final int ALARM_CODE_ST3 = 542;
    public static final int ALARM_CODE_SAO2 = 543;
    public static final int ALARM_CODE_IPEEP = 544;
    public static final int ALARM_CODE_EPEEP = 545;
    public static final int ALARM_CODE_STLATH = 546;
    public static final int ALARM_CODE_STLATL = 547;
    public static final int ALARM_CODE_STINFH = 548;
    public static final int ALARM_CODE_STINFL = 549;
    public static final int ALARM_CODE_STANTH = 550;
    public static final int ALARM_CODE_STANTL = 551;
    public static final int ALARM_CODE_PRCO2 = 552;
    public static final int ALARM_CODE_PRETCO2 = 553;
    public static final int ALARM_CODE_MULTIPLE_ST = 554;
    public static final int ALARM_CODE_ENT_RE = 555;
    public static final int ALARM_CODE_ENT_SE = 556;
    public static final int ALARM_CODE_BIS = 557;
    public static final int ALARM_CODE_SPO2_PULSE_RATE = 558;
    public static final int ALARM_CODE_ART_PULSE_RATE = 559;
    public static final int ALARM_CODE_FEM_PULSE_RATE = 560;
    public static final int ALARM_CODE_UAC_PULSE_RATE = 561;
    /**
     * 562 is the highest parameter code and the values 563 to 599 are free; the next constant,
     * ALARM_CODE_BROADCAST, shares the value 600 with ALARM_CODE_LAST_KNOWN, so the two cannot be
     * told apart at run time, and a filter built for either one matches alarms carrying 600.
     */
    public static final int ALARM_CODE_TEMP_DELTA = 562;

    /**
     * Server side alarm codes for synchronized alarms must be higher than this,
     * <code> ALARM_CODE_LAST_KNOWN <= ALARM_CODE_BROADCAST </code>
    */
    public static final int ALARM_CODE_BROADCAST = 600;

    /**
     * Last known alarm code.
     */
    public static final int ALARM_CODE_LAST_KNOWN = 600;

}
