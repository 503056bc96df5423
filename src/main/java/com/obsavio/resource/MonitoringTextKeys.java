/*
 * Defines string constants, grouped by section comments, that serve as lookup keys. Each value is
 * "WV_" followed by the constant's name, apart from POUND, whose value is "WV_LBS", and the two
 * constants whose names already begin with "WV_". Field names in one interface are unique, and
 * none of those three values matches another constant's value, so every key here is distinct. No
 * key contains a ';', so TextsImpl.get would read each one straight from the "Texts" bundle
 * instead of splitting it into a template and arguments.
 */
package com.obsavio.resource;

/**
 * Interface fields are implicitly public, static and final, and each one here is set from a
 * literal. The compiler therefore copies the value into every class that reads it, so changing a
 * value means recompiling those classes as well as this one.
 */
public interface MonitoringTextKeys {

	/**
	 * CCO_MODE stands above the first section comment and belongs to no group; it still follows
	 * the naming rule, giving "WV_CCO_MODE".
	 */
	public static final String CCO_MODE				= "WV_CCO_MODE";

	// Anaesthesia gas module
	public static final String AA					= "WV_AA";
	public static final String RR					= "WV_RR";
	public static final String CO					= "WV_CO";
	public static final String CI					= "WV_CI";
	public static final String REF					= "WV_REF";
	public static final String V05					= "WV_V05";
	public static final String V10					= "WV_V10";
	public static final String VO2					= "WV_VO2";
	public static final String VCO2					= "WV_VCO2";
	public static final String RQ					= "WV_RQ";
	public static final String GAS 					= "WV_GAS";
	public static final String MAC 					= "WV_MAC";
	public static final String AOUT_FLOW			= "WV_AOUT_FLOW";

	// Respiration
	public static final String AWP					= "WV_AWP";
	public static final String RESP					= "WV_RESP";
	public static final String IMPEDANCE			= "WV_IMPEDANCE";

	// Ventilation
	public static final String VENT 				= "WV_VENT";
	public static final String APN					= "WV_APN";
	public static final String INSP					= "WV_INSP";
	public static final String EXP					= "WV_EXP";
	/**
	 * TIDALVOLUME and MINUTEVOLUME keep their words joined, so the values are "WV_TIDALVOLUME" and
	 * "WV_MINUTEVOLUME". Lookup matches whole keys exactly, so a spelling with an extra underscore
	 * would name a different, absent entry.
	 */
	public static final String TIDALVOLUME			= "WV_TIDALVOLUME";
	public static final String MINUTEVOLUME			= "WV_MINUTEVOLUME";
	public static final String MV_TOTAL_SPONT		= "WV_MV_TOTAL_SPONT";
	public static final String PPEAK 				= "WV_PPEAK";
	public static final String PPLAT				= "WV_PPLAT";
	public static final String PMEAN 				= "WV_PMEAN";
	/**
	 * PEEP and PEEPE here, and PEEPTOT, PEEPI and PEEPEI further down, are five separate keys;
	 * each needs its own bundle entry.
	 */
	public static final String PEEP					= "WV_PEEP";
	public static final String PEEPE				= "WV_PEEPE";
	public static final String GRTREND_STATIC		= "WV_GRTREND_STATIC";
	public static final String STATIC_SPIROMETRY	= "WV_STATIC_SPIROMETRY";


	// NMT
	public static final String NMT					= "WV_NMT";
	public static final String PTC					= "WV_PTC";
	public static final String SINGLE_TW			= "WV_SINGLE_TW";
	public static final String DBS					= "WV_DBS";
	public static final String TOF					= "WV_TOF";
	/**
	 * NMT_T1 yields "WV_NMT_T1", which differs from the temperature key T1's "WV_T1", so the two
	 * entries can be translated independently.
	 */
	public static final String NMT_T1               = "WV_NMT_T1";
	public static final String RATIO				= "WV_RATIO";
	public static final String COUNT 				= "WV_COUNT";

	// CO2
	public static final String MEAS_OFF 			= "WV_MEAS_OFF";
	public static final String SPIRO 				= "WV_SPIRO";
	public static final String RAW 					= "WV_RAW";
	public static final String COMPL 				= "WV_COMPL";
	public static final String EE 					= "WV_EE";
	/**
	 * M2 and KG sit in this group, while ML_MIN_M2 and ML_MIN_KG are separate constants under
	 * units and are not composed from these two.
	 */
	public static final String M2 					= "WV_M2";
	public static final String KG  					= "WV_KG";
	public static final String PGCO2   				= "WV_PGCO2";
	public static final String PACO2   				= "WV_PACO2";
	/**
	 * BAL and BALANCE give "WV_BAL" and "WV_BALANCE"; because ResourceBundle.getString matches
	 * whole keys, the shorter key never resolves to the longer one's entry.
	 */
	public static final String BAL     				= "WV_BAL";
	public static final String BALANCE 				= "WV_BALANCE";
	public static final String SPONT   				= "WV_SPONT";
	public static final String AUTO    				= "WV_AUTO";

	// ICM+
	public static final String PEEPTOT  			= "WV_PEEPTOT";
	public static final String PEEPI    			= "WV_PEEPI";
	public static final String PEEPEI   			= "WV_PEEPEI";
	public static final String SEF      			= "WV_SEF";
	public static final String HZ					= "WV_HZ";
	public static final String AMP					= "WV_AMP";

	// FEMG
	public static final String FEMG                 = "WV_FEMG";
	public static final String MICROVOLT            = "WV_MICROVOLT";

	// EEG
	public static final String EEG  				= "WV_EEG";
	public static final String EEGNUM 				= "WV_EEGNUM";
	public static final String EMG  				= "WV_EMG";
	public static final String HEADBOX_OFF          = "WV_HEADBOX_OFF";
	public static final String LEADS_OFF     		= "WV_LEADS_OFF";
	public static final String ARTEFACT	    		= "WV_ARTEFACT";

	// ECG
	public static final String ECG  				= "WV_ECG";
	public static final String HR					= "WV_HR";
	public static final String ST 					= "WV_ST";
	public static final String LEAD                 = "WV_LEAD";
	public static final String LEAD_I				= "WV_LEAD_I";
	public static final String LEAD_II				= "WV_LEAD_II";
	public static final String LEAD_III				= "WV_LEAD_III";
	public static final String LEAD_AVR				= "WV_LEAD_AVR";
	public static final String LEAD_AVL 			= "WV_LEAD_AVL";
	public static final String LEAD_AVF 			= "WV_LEAD_AVF";
	/**
	 * LEAD_V gives "WV_LEAD_V", separate from LEAD_V1 through LEAD_V6, so the bare lead and the
	 * six numbered ones need seven bundle entries.
	 */
	public static final String LEAD_V 				= "WV_LEAD_V";
	public static final String LEAD_V1				= "WV_LEAD_V1";
	public static final String LEAD_V2				= "WV_LEAD_V2";
	public static final String LEAD_V3				= "WV_LEAD_V3";
	public static final String LEAD_V4				= "WV_LEAD_V4";
	public static final String LEAD_V5				= "WV_LEAD_V5";
	public static final String LEAD_V6				= "WV_LEAD_V6";

	// ARR
	public static final String CASC					= "WV_CASC";
	public static final String ASY					= "WV_ASY";
	public static final String VFIB					= "WV_VFIB";
	public static final String RAPID_VT				= "WV_RAPID_VT";
	public static final String VT					= "WV_VT";
	public static final String X_BRADY				= "WV_X_BRADY";
	public static final String X_TACHY				= "WV_X_TACHY";
	public static final String V_RUN				= "WV_V_RUN";
	public static final String LONG_RR				= "WV_LONG_RR";
	public static final String V_TRIPLET			= "WV_V_TRIPLET";
	public static final String V_COUPLET			= "WV_V_COUPLET";
	public static final String R_ON_T_PVC			= "WV_R_ON_T_PVC";
	public static final String IDIOV_RHYTHM			= "WV_IDIOV_RHYTHM";
	public static final String V_BIGEMINY			= "WV_V_BIGEMINY";
	public static final String V_TRIGEMINY			= "WV_V_TRIGEMINY";
	public static final String FREQ_PVC				= "WV_FREQ_PVC";
	public static final String MULTIF_PVC			= "WV_MULTIF_PVC";
	public static final String SV_TACHY				= "WV_SV_TACHY";
	public static final String FREQ_SVC				= "WV_FREQ_SVC";
	public static final String MISS_BEAT			= "WV_MISS_BEAT";
	public static final String UNCLASS				= "WV_UNCLASS";
	public static final String NOISE				= "WV_NOISE";
	public static final String PROBLEM_QRS			= "WV_PROBLEM_QRS";
	public static final String LOW_AMPLITUDE		= "WV_LOW_AMPLITUDE";
	public static final String SALVO				= "WV_SALVO";
	public static final String PM_NON_FUNC			= "WV_PM_NON_FUNC";
	public static final String PM_NON_CAPT			= "WV_PM_NON_CAPT";
	public static final String NEW_QRS				= "WV_NEW_QRS";
	/**
	 * BRADY, X_BRADY and VBRADY are three distinct keys, as are TACHY, X_TACHY and SV_TACHY; a
	 * bundle missing any one of them shows that key wrapped in hashes.
	 */
	public static final String BRADY				= "WV_BRADY";
	public static final String TACHY				= "WV_TACHY";
	public static final String VBRADY				= "WV_VBRADY";	
	public static final String ARRHYTHMIA_OFF		= "WV_ARRHYTHMIA_OFF";	
	public static final String NO_TELEMETRY			= "WV_NO_TELEMETRY";	
	public static final String IRREGULAR			= "WV_IRREGULAR";
	public static final String AFIB					= "WV_AFIB";	
	public static final String PVC					= "WV_PVC";


	// ANAES EXTD
	public static final String P1   				= "WV_P1";
	public static final String P2   				= "WV_P2";
	public static final String P3   				= "WV_P3";
	public static final String P4   				= "WV_P4";
	public static final String P5   				= "WV_P5";
	public static final String P6   				= "WV_P6";
	public static final String P7   				= "WV_P7";
	public static final String P8   				= "WV_P8";
	public static final String ART  				= "WV_ART";
	public static final String CVP  				= "WV_CVP";
	public static final String PA   				= "WV_PA";
	public static final String RAP  				= "WV_RAP";
	public static final String RVP  				= "WV_RVP";
	public static final String LAP  				= "WV_LAP";
	public static final String ICP  				= "WV_ICP";
	public static final String ABP  				= "WV_ABP";
	public static final String PCWP 				= "WV_PCWP";
	public static final String CPP_MEAN 			= "WV_CPP_MEAN";

	// NIBP
	public static final String NIBP  				= "WV_NIBP";
	public static final String SYS_DIA_TREND		= "WV_SYS_DIA_TREND";
	public static final String MEAN_TREND			= "WV_MEAN_TREND";
	public static final String NIBP_SYS				= "WV_NIBP_SYS";
	public static final String NIBP_DIA				= "WV_NIBP_DIA";
	public static final String NIBP_MEAN			= "WV_NIBP_MEAN";
	public static final String NIBP_STAT 			= "WV_NIBP_STAT";
	public static final String NIBP_MANUAL 			= "WV_NIBP_MANUAL";
	/**
	 * NIBP_MANUAL_SHORT is a key of its own, "WV_NIBP_MANUAL_SHORT", and is not derived from
	 * NIBP_MANUAL.
	 */
	public static final String NIBP_MANUAL_SHORT 	= "WV_NIBP_MANUAL_SHORT";
	public static final String NIBP_CYCLING			= "WV_NIBP_CYCLING";
	public static final String NIBP_NOT_MEASURED	= "WV_NIBP_NOT_MEASURED";
	public static final String NIBP_STASIS			= "WV_NIBP_STASIS";

	// Sat
	public static final String SVO2 				= "WV_SVO2";
	public static final String SAO2     			= "WV_SAO2";
	/**
	 * SPO2 and SPO2_CH2, like PLETH and PLETH2 below, are independent keys, so each channel's text
	 * is a separate bundle entry.
	 */
	public static final String SPO2 				= "WV_SPO2";
	public static final String SPO2_CH2 			= "WV_SPO2_CH2";
	public static final String PLETH    			= "WV_PLETH";
	public static final String PLETH2   			= "WV_PLETH2";

	// CO2 EXTD
	public static final String CO2  				= "WV_CO2";
	public static final String CO2_PLUS_O2  		= "WV_CO2_PLUS_O2";
	public static final String O2  					= "WV_O2";
	public static final String FIO2 				= "WV_FIO2";
	public static final String N2O  				= "WV_N2O";
	/**
	 * NONE's value is the non-empty key "WV_NONE". TextsImpl.get returns an empty name unchanged
	 * without any lookup, and none of these constants reaches that path.
	 */
	public static final String NONE 				= "WV_NONE";
	public static final String HAL  				= "WV_HAL";
	public static final String ENF  				= "WV_ENF";
	public static final String ISO  				= "WV_ISO";
	public static final String SEV  				= "WV_SEV";
	public static final String DES  				= "WV_DES";
	public static final String HEL  				= "WV_HEL";
	public static final String ARG  				= "WV_ARG";
	public static final String ET   				= "WV_ET";
	public static final String FI   				= "WV_FI";
	public static final String APNEA   				= "WV_APNEA";

	// Temperature
	public static final String OFF  				= "WV_OFF";
	public static final String T1   				= "WV_T1";
	public static final String T2   				= "WV_T2";
	public static final String T3   				= "WV_T3";
	public static final String T4   				= "WV_T4";
	public static final String ESO  				= "WV_ESO";
	public static final String NASO 				= "WV_NASO";
	public static final String TYMP 				= "WV_TYMP";
	public static final String RECT 				= "WV_RECT";
	public static final String BLAD 				= "WV_BLAD";
	public static final String AXIL 				= "WV_AXIL";
	public static final String SKIN 				= "WV_SKIN";
	public static final String AIRW 				= "WV_AIRW";
	public static final String ROOM 				= "WV_ROOM";

    // Muscle Temperature
	public static final String MYO                  = "WV_MYO";
	public static final String CORE                 = "WV_CORE";
	public static final String SURF                 = "WV_SURF";

    // Temperature Rise
	public static final String TBLOOD     			= "WV_TBLOOD";
	public static final String TEMP       			= "WV_TEMP";
	public static final String TBL        			= "WV_TBL";
	/**
	 * The operators in these names are spelled out as PLUS and MINUS, so values such as
	 * "WV_T1_PLUS_T2" hold only letters, digits and underscores. A ';' in a key would send
	 * TextsImpl.get down its template-splitting path.
	 */
	public static final String T1_PLUS_TBLOOD       = "WV_T1_PLUS_TBLOOD";
	public static final String T1_PLUS_T2           = "WV_T1_PLUS_T2";
	public static final String T3_PLUS_T4           = "WV_T3_PLUS_T4";
	public static final String TBL_MINUS_T1         = "WV_TBL_MINUS_T1";
	public static final String T2_MINUS_T1          = "WV_T2_MINUS_T1";
	public static final String T4_MINUS_T3          = "WV_T4_MINUS_T3";

	// units
	public static final String CEL  				= "WV_CEL";
	public static final String FAH  				= "WV_FAH";
	public static final String KELVIN   			= "WV_KELVIN";
	public static final String PROS             	= "WV_PROS";
	public static final String MMHG 				= "WV_MMHG";
	public static final String KPA  				= "WV_KPA";
	public static final String HPA  				= "WV_HPA";
	public static final String CMH2O				= "WV_CMH2O";
	public static final String MBAR 				= "WV_MBAR";
	public static final String MM   				= "WV_MM";
	public static final String ML   				= "WV_ML";
	public static final String ML_MIN 				= "WV_ML_MIN";
	public static final String ML_MIN_KG 			= "WV_ML_MIN_KG";
	public static final String ML_MIN_M2 			= "WV_ML_MIN_M2";
	public static final String L_MIN 				= "WV_L_MIN";
	public static final String L_MIN_M2 			= "WV_L_MIN_M2";
	public static final String L_S  				= "WV_L_S";
	/**
	 * TIME_MIN is distinct from both MIN_1 on the next line and TIME under printing banners, so
	 * the three keys translate separately.
	 */
	public static final String TIME_MIN				= "WV_TIME_MIN"; 
	public static final String MIN_1				= "WV_MIN_1"; 	

	public static final String HOUR 				= "WV_HOUR";
 	/**
 	 * NIBP_MIN_AGO is listed among the unit keys even though its name begins with NIBP; it still
 	 * gives "WV_NIBP_MIN_AGO".
 	 */
 	public static final String NIBP_MIN_AGO         = "WV_NIBP_MIN_AGO";

	public static final String KCAL_D  				= "WV_KCAL_D";
	public static final String KJ_D   				= "WV_KJ_D";

	public static final String MILLIVOLT			= "WV_MILLIVOLT";

	// labels
	public static final String SCALE_LABEL			= "WV_SCALE_LABEL";
	public static final String PAGE_LABEL 			= "WV_PAGE_LABEL";

	public static final String RECEIVING_TREND_DATA	= "WV_RECEIVING_TREND_DATA";

	// patient categories
	public static final String ADULT				= "WV_ADULT";
	public static final String PEDI					= "WV_PEDI";
	public static final String NEO					= "WV_NEO";

	// disconnected monitor info page
	public static final String INFO_MONITOR_NOT_SELECTED			= "WV_INFO_MONITOR_NOT_SELECTED";
	public static final String INFO_NAME							= "WV_INFO_NAME";
	public static final String INFO_ID								= "WV_INFO_ID";

	// default numeric screen labels
	public static final String NUMERIC_ANESTHESIA_PAGE1					= "WV_NUMERIC_ANESTHESIA_PAGE1";
	public static final String NUMERIC_ANESTHESIA_PAGE2					= "WV_NUMERIC_ANESTHESIA_PAGE2";
	public static final String NUMERIC_ANESTHESIA_PAGE3					= "WV_NUMERIC_ANESTHESIA_PAGE3";
	public static final String NUMERIC_ANESTHESIA_PAGE4					= "WV_NUMERIC_ANESTHESIA_PAGE4";
	public static final String NUMERIC_ANESTHESIA_PAGE5					= "WV_NUMERIC_ANESTHESIA_PAGE5";
	public static final String NUMERIC_ANESTHESIA_PAGE6					= "WV_NUMERIC_ANESTHESIA_PAGE6";
	public static final String NUMERIC_CC_PAGE1							= "WV_NUMERIC_CC_PAGE1";
	public static final String NUMERIC_CC_PAGE2							= "WV_NUMERIC_CC_PAGE2";
	public static final String NUMERIC_CC_PAGE3							= "WV_NUMERIC_CC_PAGE3";
	public static final String NUMERIC_CC_PAGE4							= "WV_NUMERIC_CC_PAGE4";
	public static final String NUMERIC_CC_PAGE5							= "WV_NUMERIC_CC_PAGE5";
	public static final String NUMERIC_CC_PAGE6							= "WV_NUMERIC_CC_PAGE6";

	// messages from server
	public static final String SESSION_ALREADY_OPEN					= "WV_SESSION_ALREADY_OPEN";


	// print job title
	public static final String PRINT_JOB_TITLE 			= "WV_PRINT_JOB_TITLE";


	// tab titles
   	public static final String PATIENT_VIEW_TAB_LABEL 			= "WV_PATIENT_VIEW_TAB_LABEL";
   	public static final String GRAPHICAL_TREND_TAB_LABEL 		= "WV_GRAPHICAL_TREND_TAB_LABEL";
   	public static final String NUMERICAL_TREND_TAB_LABEL 		= "WV_NUMERICAL_TREND_TAB_LABEL";

//	 login box
	public static final String LOGIN_TITLE_TEXT 	= "WV_LOGIN_TITLE_TEXT";
	public static final String LOGIN_INCORRECT_TEXT 	= "WV_LOGIN_INCORRECT_TEXT";
	public static final String LOGIN_USERNAME 		= "WV_LOGIN_USERNAME";
	public static final String LOGIN_PASSWORD 		= "WV_LOGIN_PASSWORD";
	public static final String LOGIN_OK_BUTTON 		= "WV_LOGIN_OK_BUTTON";
	public static final String LOGIN_CANCEL_BUTTON 	= "WV_LOGIN_CANCEL_BUTTON";
	public static final String RETRY 				= "WV_RETRY";

	public static final String TOO_MANY_CLIENTS     = "WV_TOO_MANY_CLIENTS";
	/**
	 * The field name already starts with WV_, so the value equals the name instead of "WV_" plus
	 * the name; adding the prefix again would give "WV_WV_LICENSING_ERROR", a different key.
	 */
	public static final String WV_LICENSING_ERROR   = "WV_LICENSING_ERROR";
	public static final String TRY_AGAIN_LATER      = "WV_TRY_AGAIN_LATER";
	public static final String NETWORK_DOWN_MSG     = "WV_NETWORK_DOWN_MSG";
	public static final String HELP     			= "WV_HELP";
	public static final String CONNECTING			= "WV_CONNECTING";
	public static final String CONNECTION_FAILED	= "WV_CONNECTION_FAILED";

	// alarm source filtering error label
	public static final String PRIMARY_ALARM_SOURCE_WARNING			= "WV_PRIMARY_ALARM_SOURCE_WARNING";

	public static final String TREND_PRINTOUT 				= "WV_TREND_PRINTOUT";
	public static final String WAVEFORM_PRINTOUT 				= "WV_WAVEFORM_PRINTOUT";

	// printing banners
 	public static final String DATE 				= "WV_DATE";
 	public static final String TIME 				= "WV_TIME";
 	public static final String HOSPITAL 				= "WV_HOSPITAL";
 	public static final String DEPARTMENT 				= "WV_DEPARTMENT";
 	public static final String LOCATION 				= "WV_LOCATION";
 	public static final String PATIENT_ID 				= "WV_PATIENT_ID";
 	public static final String LAST_NAME 				= "WV_LAST_NAME";
 	public static final String FIRST_NAME 				= "WV_FIRST_NAME";
 	public static final String IDENTIFICATION 				= "WV_IDENTIFICATION";
 	public static final String NOTES 				= "WV_NOTES";

 	public static final String PRINT_PAGE 				= "WV_PRINT_PAGE";

 	/**
 	 * FREEZE and UNFREEZE are separate keys, "WV_FREEZE" and "WV_UNFREEZE"; neither is built from
 	 * the other.
 	 */
 	public static final String FREEZE 				= "WV_FREEZE";
 	public static final String UNFREEZE 				= "WV_UNFREEZE";

 	public static final String WAVEFORMS_FROZEN		 	= "WV_WAVEFORMS_FROZEN";

 	public static final String RELNOTES							= "WV_RELNOTES";

 	public static final String NF_HDR_ENTROPY					= "WV_NF_HDR_ENTROPY";
 	public static final String NF_HDR_ENTROPY_WAVE				= "WV_NF_HDR_ENTROPY_WAVE";
 	public static final String WF_HDR_ENTROPY					= "WV_WF_HDR_ENTROPY";
 	public static final String ENT_RE							= "WV_ENT_RE";
 	public static final String ENT_SE							= "WV_ENT_SE";
 	public static final String ENT_BSR							= "WV_ENT_BSR";
 	
 	/**
 	 * Like WV_LICENSING_ERROR, the value here equals the field name, not "WV_" plus the name.
 	 */
 	public static final String WV_USER_ACCOUNT_LOCKED 	= "WV_USER_ACCOUNT_LOCKED";
 	
 	// demographic data editing
 	public static final String RM				= "WV_RM"; // room
 	public static final String CM				= "WV_CM"; // centimeter(s)
 	public static final String GRAM				= "WV_GRAM"; // gram(s)
 	public static final String INCH				= "WV_INCH"; // inch(es)
 	public static final String OHM				= "WV_OHM"; // Ohm(s)
 	/**
 	 * The value "WV_LBS" does not follow the field name, so renaming POUND must leave the string
 	 * unchanged, or lookups would miss their existing entry.
 	 */
 	public static final String POUND			= "WV_LBS"; // pound(s)
}
