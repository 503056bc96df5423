// Stand-in for the relay server, which is not part of this project (see README).
package standin;

import com.obsavio.monitoring.MonitorImpl;
import com.obsavio.monitoring.MonitoringConstants;
import com.obsavio.monitoring.ScaleSelection;
import com.obsavio.monitoring.ScreenConfig;
import com.obsavio.monitoring.alarm.Alarm;
import com.obsavio.monitoring.alarm.AlarmCodes;
import com.obsavio.monitoring.alarm.AlarmPriority;
import com.obsavio.monitoring.alarm.AlarmTypes;
import com.obsavio.monitoring.alarm.MonitorAlarmStatus;
import com.obsavio.monitoring.parameters.CaseParameters;
import com.obsavio.util.Scale;

import java.util.Hashtable;

/**
 * Stands in for the relay server: the patient on one monitor, computed from the time alone (no
 * canned values), so that numbers, alarms, waveforms and trends agree with each other. Values use
 * the wire scaling of the client: HR and RR x1, SpO2, pressures, temperatures, gases and ST x100;
 * waves in uV (ECG) or x100.
 */
class PatientModel {

    private static final int[] LEAD_OF_TYPE = { 1, 2, 3, 8, 4, 6, 5, 9, 10, 11, 12, 13 }; // types 80..91
    private static final double[] LEAD_GAIN = { 0, 0.6, 1.0, 0.4, -0.8, 0.25, 0.7, 0, -0.5, 0.3, 0.8, 1.2, 1.1, 0.9 };
    private static final byte[] ECG_LEADS = { 2, 1, 12 }; // ECG1..3: II, I, V5
    private static final String[] LEAD_NAMES = { null, "I", "II", "III", "AVR", "AVL", "AVF", null, "V1", "V2", "V3", "V4", "V5", "V6" };

    final MonitorImpl monitor;
    final long caseStart;
    /** HAS_TREND_SUPPORT; without it no trends are served */
    boolean trends = true;
    private final boolean art, co2, episodes;
    private final short[] waves, numbers;
    private final String first, last, patientId;
    private final short gender;
    private final long birth;
    private final double ph;
    /** Set by the server's -standby option: the bedside monitor reports standby. */
    boolean standby;
    /** A wireless bedside monitor: the client shows its device symbol. */
    boolean wireless;

    PatientModel(MonitorImpl monitor, boolean art, boolean co2, boolean episodes, short[] waves, short[] numbers,
            String first, String last, String patientId, short gender, long birth, long caseStart) {
        this.monitor = monitor;
        this.art = art;
        this.co2 = co2;
        this.episodes = episodes;
        this.waves = waves;
        this.numbers = numbers;
        this.first = first;
        this.last = last;
        this.patientId = patientId;
        this.gender = gender;
        this.birth = birth;
        this.caseStart = caseStart;
        this.ph = monitor.getMonitorId() % 7;
        // CaseStartTrigger reads the case start from the monitor a triggered packet is made for.
        CaseParameters.PHDB_START_TIME.putValue(monitor, caseStart);
    }

    // ---- physiology, s = seconds since the epoch ----

    private double hr(double s) {
        return (episodes ? 84 : 72) + sin(s, 6, 437) + sin(s, 5, 14400) + bump(s, 600, 120, 90, episodes ? 50 : 0);
    }

    /** Heart beats since the epoch: the integral of hr / 60, so the ECG phase never jumps. */
    private double beats(double s) {
        return ((episodes ? 84 : 72) * s + sinIntegral(s, 6, 437) + sinIntegral(s, 5, 14400)
            + bumpIntegral(s, 600, 120, 90, episodes ? 50 : 0)) / 60;
    }

    private double spo2(double s) {
        return 97.5 + sin(s, 1, 417) - bump(s, 540, 300, 80, episodes ? 10 : 0);
    }

    private double rr(double s) {
        return 14 + sin(s, 2, 553) + sin(s, 1.5, 10800);
    }

    private double breaths(double s) {
        return (14 * s + sinIntegral(s, 2, 553) + sinIntegral(s, 1.5, 10800)) / 60;
    }

    private double sys(double s) {
        return 118 + sin(s, 8, 371) + sin(s, 6, 18000) + 0.3 * bump(s, 600, 120, 90, episodes ? 50 : 0);
    }

    private double dia(double s) {
        return 72 + sin(s, 5, 371) + sin(s, 4, 18000);
    }

    private double etco2(double s) {
        return 5.1 + sin(s, 0.25, 491);
    }

    private double temp(double s) {
        return 36.8 + sin(s, 0.25, 3600) + sin(s, 0.2, 21600);
    }

    /** a sin(2 pi s / p) in this patient's phase, and its integral over s. */
    private double sin(double s, double a, double p) {
        return a * Math.sin(2 * Math.PI * s / p + ph);
    }

    private double sinIntegral(double s, double a, double p) {
        return -a * p / (2 * Math.PI) * Math.cos(2 * Math.PI * s / p + ph);
    }

    /** ST deviation (mm) of a lead, following the lead's gain. */
    private static double st(double s, int lead) {
        return 0.1 * LEAD_GAIN[lead] + 0.05 * Math.sin(2 * Math.PI * s / 900 + lead);
    }

    /** A raised-cosine episode of height a and length d seconds at offset o of every period p. */
    private static double bump(double s, double p, double o, double d, double a) {
        double r = s % p - o;
        return r < 0 || r >= d ? 0 : a * (1 - Math.cos(2 * Math.PI * r / d)) / 2;
    }

    private static double bumpIntegral(double s, double p, double o, double d, double a) {
        double r = s % p - o;
        double part = r < 0 ? 0 : r >= d ? a * d / 2 : a / 2 * (r - d / (2 * Math.PI) * Math.sin(2 * Math.PI * r / d));
        return Math.floor(s / p) * a * d / 2 + part;
    }

    // ---- parameter values ----

    /**
     * All values of this monitor at time t (ms), keyed by Integer hash of the parameter key, each
     * of exactly the parameter's type. Built fresh on every call: never resend an instance.
     */
    Hashtable values(long t) {
        double s = t / 1000.0;
        Hashtable v = new Hashtable();
        for (int i = 0; i < 3; i++)
            put(v, "ECG_LEAD" + (i + 1), new Byte(ECG_LEADS[i]));
        ScreenConfig sc = new ScreenConfig();
        sc.setWaveforms(waves.clone());
        sc.setNumberFields(numbers.clone());
        put(v, "SCREEN_CONFIG", sc);
        put(v, "HAS_TREND_SUPPORT", Boolean.valueOf(trends));
        put(v, "TREND_HOURS", new Integer(24));
        put(v, "ANESTHESIA_MONITOR", Boolean.FALSE);
        put(v, "STANDBY", Boolean.valueOf(standby));
        if (standby)
            put(v, "STANDBY_TEXT", "Patient away for imaging");
        put(v, "UNKNOWN_MONITOR", Boolean.FALSE);
        put(v, "TELEMETRY_MONITOR", Boolean.FALSE);
        put(v, "WIRELESS_MONITOR", Boolean.valueOf(wireless));
        put(v, "UNITY_MONITOR", Boolean.FALSE);
        put(v, "FIRST_NAME", first);
        put(v, "LAST_NAME", last);
        put(v, "PATIENT_ID", patientId);
        put(v, "PHDB_START_TIME", new Long(caseStart));
        put(v, "CASE_START_TIME", new Long(caseStart));
        put(v, "GENDER", new Short(gender));
        put(v, "AGE", new Short((short)((t - birth) / (365.25 * 86400000L))));
        put(v, "AGE_UNIT", "WV_YEAR");
        put(v, "DATE_OF_BIRTH", new Long(birth));
        put(v, "HEIGHT", new Integer(gender == 2 ? 1650 : 1780)); // mm
        put(v, "WEIGHT", new Integer(gender == 2 ? 64000 : 82000)); // g
        put(v, "BSA", new Short((short)(gender == 2 ? 171 : 200)));

        short hr = (short)Math.round(hr(s));
        short spo2 = x100(spo2(s));
        short rr = (short)Math.round(rr(s));
        put(v, "HR", new Short(hr));
        put(v, "HR_ECG", new Short(hr));
        put(v, "ECG_HR_SOURCE", new Short((short)1));
        put(v, "ECG_HR_SOURCE_ECG", new Short((short)1));
        put(v, "PVC", new Short((short)0));
        for (int i = 1; i <= 3; i++)
            put(v, "ECG_ST" + i, x100(st(s, ECG_LEADS[i - 1])));
        for (int lead = 1; lead < LEAD_NAMES.length; lead++)
            if (LEAD_NAMES[lead] != null)
                put(v, "ECG_ST_" + LEAD_NAMES[lead], x100(st(s, lead)));
        put(v, "SPO2", new Short(spo2));
        put(v, "SPO2_PULSE_RATE", new Short(hr));
        put(v, "IR_AMPLITUDE", x100(6 + Math.sin(2 * Math.PI * s / 200)));
        put(v, "PLETH_WAVE_SCALE", new ScaleSelection(new Scale(0, 1000)));
        put(v, "ECG_WAVE_SCALE", new ScaleSelection(new Scale(-1500, 1500)));
        put(v, "RESP_WAVEFORM_SCALE", new ScaleSelection(new Scale(-200, 200)));
        put(v, "RR", new Short(rr));
        put(v, "IMP_RR", new Short(rr));
        put(v, "RR_SOURCE", new Byte(co2 ? (byte)1 : (byte)2));

        long tn = t / 900000 * 900000; // NIBP every 15 minutes
        double sn = tn / 1000.0;
        put(v, "NIBP_SYS", x100(sys(sn) + 4));
        put(v, "NIBP_DIA", x100(dia(sn) + 2));
        put(v, "NIBP_MEAN", x100((sys(sn) + 4 + 2 * (dia(sn) + 2)) / 3));
        put(v, "NIBP_TIME", new Long(tn));
        put(v, "NIBP_AUTO", Boolean.TRUE);

        put(v, "TEMPERATURE1", x100(temp(s)));
        put(v, "TEMPERATURE2", x100(temp(s) - 0.7));
        put(v, "TEMP_LABEL1", new Byte((byte)1));
        put(v, "TEMP_LABEL2", new Byte((byte)7));

        if (art) {
            short sys = x100(sys(s)), dia = x100(dia(s)), mean = x100((sys(s) + 2 * dia(s)) / 3);
            put(v, "INVP_LABEL1", new Byte((byte)1));
            put(v, "INVP_SYS1", new Short(sys));
            put(v, "INVP_DIA1", new Short(dia));
            put(v, "INVP_MEAN1", new Short(mean));
            put(v, "INVP_HR1", new Short(hr));
            put(v, "WV_ART_SYS", new Short(sys));
            put(v, "WV_ART_DIA", new Short(dia));
            put(v, "WV_ART_MEAN", new Short(mean));
            put(v, "INVP_WAVE_SCALE1", new ScaleSelection(new Scale(0, 16000)));
            put(v, "INVP_TREND_SCALE1", new ScaleSelection(new Scale(0, 20000)));
        }
        if (co2) {
            put(v, "CO2_ET", x100(etco2(s)));
            put(v, "CO2_FI", new Short((short)0));
            put(v, "CO2_RR", new Short(rr));
            put(v, "CO2_WAVE_SCALE", new ScaleSelection(new Scale(0, 1000)));
            put(v, "CO2_TREND_SCALE", new ScaleSelection(new Scale(0, 1000)));
        }
        put(v, "ALARM_STATUS", alarms(hr, spo2, art ? x100(sys(s)) : MonitoringConstants.DATA_INVALID));
        put(v, "ALARM_SILENCE_STATUS", new Byte((byte)0));
        return v;
    }

    /** Values of a trend sample at t: NIBP only in the minute it was measured. */
    Hashtable trendValues(long t) {
        Hashtable v = values(t);
        if (t % 900000 >= 60000) {
            v.remove(new Integer("NIBP_SYS".hashCode()));
            v.remove(new Integer("NIBP_DIA".hashCode()));
            v.remove(new Integer("NIBP_MEAN".hashCode()));
        }
        return v;
    }

    /** Alarms derived from limits on the current values. */
    private MonitorAlarmStatus alarms(short hr, short spo2, short sys) {
        MonitorAlarmStatus status = new MonitorAlarmStatus();
        if (hr > 120)
            status.addAlarm(new Alarm(monitor, "HR HIGH", "HR " + hr + " > 120", AlarmPriority.RED, AlarmCodes.ALARM_CODE_HR, AlarmTypes.HIGH_LIMIT));
        if (hr < 40)
            status.addAlarm(new Alarm(monitor, "HR LOW", "HR " + hr + " < 40", AlarmPriority.RED, AlarmCodes.ALARM_CODE_HR, AlarmTypes.LOW_LIMIT));
        if (spo2 < 9000)
            status.addAlarm(new Alarm(monitor, "SpO2 LOW", "SpO2 " + spo2 / 100 + " < 90", AlarmPriority.YELLOW, AlarmCodes.ALARM_CODE_SPO2, AlarmTypes.LOW_LIMIT));
        if (sys > 16000)
            status.addAlarm(new Alarm(monitor, "ART SYS HIGH", "ART " + sys / 100 + " > 160", AlarmPriority.YELLOW, AlarmCodes.ALARM_CODE_P1_SYS, AlarmTypes.HIGH_LIMIT));
        return status;
    }

    private static void put(Hashtable v, String key, Object value) {
        v.put(new Integer(key.hashCode()), value);
    }

    private static short x100(double d) {
        return (short)Math.round(d * 100);
    }

    // ---- waveforms ----

    /** count samples of one wave type at rate Hz from absolute sample index startPos; -32767 = no data. */
    short[] wave(int type, int rate, long startPos, int count) {
        short[] out = new short[count];
        for (int i = 0; i < count; i++) {
            double s = (double)(startPos + i) / rate;
            double rrMs = 60000 / hr(s);
            double tau = (beats(s) % 1) * rrMs;
            double v;
            if (type >= 1 && type <= 3)
                v = ecg(tau, rrMs, ECG_LEADS[type - 1]);
            else if (type >= 80 && type <= 91)
                v = ecg(tau, rrMs, LEAD_OF_TYPE[type - 80]);
            else if (type == 4 && art)
                v = 100 * (dia(s) + (sys(s) - dia(s)) * pulse(tau, rrMs, 300, 0.12, 0.35));
            else if (type == 8)
                v = 150 + 700 * pulse(tau, rrMs, 420, 0.2, 0.45);
            else if (type == 9 && co2)
                v = capno(breaths(s) % 1, 100 * etco2(s));
            else if (type == 15)
                v = 100 * Math.sin(2 * Math.PI * breaths(s));
            else
                v = MonitoringConstants.DATA_INVALID;
            out[i] = (short)Math.round(v);
        }
        return out;
    }

    /** uV of one lead at tau ms into a beat of rrMs: P, QRS and T as Gaussians. */
    private static double ecg(double tau, double rrMs, int lead) {
        double tPos = 440 + (rrMs - 830) * 0.15;
        double v = 150 * g(tau, 100, 25) - 120 * g(tau, 215, 8) + 1100 * g(tau, 240, 10)
            - 300 * g(tau, 262, 10) + 300 * g(tau, tPos, 50);
        return lead == 8 ? -0.5 * v + 450 * g(tau, 262, 10) : LEAD_GAIN[lead] * v;
    }

    private static double g(double x, double c, double w) {
        return Math.exp(-(x - c) * (x - c) / (w * w));
    }

    /** 0..1 pressure pulse starting delay ms after the beat: rise, decay, dicrotic notch. */
    private static double pulse(double tau, double rrMs, double delay, double rise, double decay) {
        double u = ((tau - delay) % rrMs + rrMs) % rrMs / rrMs;
        double p = u < rise ? Math.sin(Math.PI / 2 * u / rise) : Math.exp(-(u - rise) / decay) + 0.12 * g(u, rise + 0.25, 0.04);
        return Math.min(1, p);
    }

    /** CO2 (% x100) over one breath: expiration plateau, then inspiration at zero. */
    private static double capno(double f, double et) {
        if (f < 0.05)
            return et * 0.9 * f / 0.05;
        if (f < 0.45)
            return et * (0.9 + 0.1 * (f - 0.05) / 0.4);
        if (f < 0.5)
            return et * (0.5 - f) / 0.05;
        return 0;
    }
}
