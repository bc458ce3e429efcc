package zallavo.IDTE.studi2013.motore.common;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Hashtable;

/**
 * Helpers on the taxpayer's fields (field code -> amount in euro as text). The F fields are the
 * accounting data; "costo del venduto" is F00501 + F00901 - F00601.
 */
public class CalcoliUtili {

	/** The field as double; a missing or empty field is 0. */
	public static double getDoubleValue(String campo, Hashtable<String, String> h) {
		String valore = h.get(campo);
		if (valore == null || valore.trim().isEmpty())
			return 0D;
		return Double.parseDouble(valore.trim());
	}

	/** Rounds half away from zero at the given decimals, on the value's decimal form. */
	public static double roundSas8(double valore, int decimali) {
		return BigDecimal.valueOf(valore).setScale(decimali, RoundingMode.HALF_UP).doubleValue();
	}

	public static double getRicavi2007(Hashtable<String, String> h) {
		return getDoubleValue("F00101", h) + getDoubleValue("F00201", h);
	}

	public static double getCvAggi(Hashtable<String, String> h) {
		return getDoubleValue("F00301", h);
	}

	public static double getRicaviAggi(Hashtable<String, String> h) {
		return getDoubleValue("F00401", h);
	}

	public static double getEsistenzeUltraArt93(Hashtable<String, String> h) {
		return getDoubleValue("F00701", h);
	}

	public static double getRimanenzeUltraArt93(Hashtable<String, String> h) {
		return getDoubleValue("F00801", h);
	}

	public static double getOneriDiversi(Hashtable<String, String> h) {
		return getDoubleValue("F01301", h);
	}

	public static double getOneriGiornaliOmaggio(Hashtable<String, String> h) {
		return getDoubleValue("F01302", h);
	}

	public static double getComponentiNegativeNettoUtili(Hashtable<String, String> h) {
		return getDoubleValue("F01401", h) - getDoubleValue("F01501", h);
	}

	public static double getCostiResiduali(Hashtable<String, String> h) {
		return getOneriDiversi(h) + getComponentiNegativeNettoUtili(h);
	}

	public static double getnumFC_UK23U(Hashtable<String, String> h) {
		return getDoubleValue("F01001", h);
	}

	public static double getdenomFC_UK23U(Hashtable<String, String> h) {
		return getDoubleValue("F01001", h) + getDoubleValue("F01101", h);
	}

	/** The costo del venduto. */
	public static double getnumFC_UG40U(Hashtable<String, String> h) {
		return getDoubleValue("F00501", h) + getDoubleValue("F00901", h) - getDoubleValue("F00601", h);
	}

	/** Costo del venduto + servizi + lavoro dipendente + collaboratori, in whole euro when arrotonda. */
	public static double getdenomFC_UG40U(Hashtable<String, String> h, boolean arrotonda) {
		double denominatore = getdenomFC_UG69U(h, false) + getDoubleValue("F01201", h);
		return arrotonda ? roundSas8(denominatore, 0) : denominatore;
	}

	public static double getnumFC_UG69U(Hashtable<String, String> h) {
		return getnumFC_UG40U(h);
	}

	/** Costo del venduto + servizi + lavoro dipendente, in whole euro when arrotonda. */
	public static double getdenomFC_UG69U(Hashtable<String, String> h, boolean arrotonda) {
		double denominatore = getnumFC_UG69U(h) + getDoubleValue("F01001", h) + getDoubleValue("F01101", h);
		return arrotonda ? roundSas8(denominatore, 0) : denominatore;
	}
}
