/*
 * Derives VG40U inventory and cost amounts from the position passed to each call; a missing or
 * blank field counts as 0.
 */
package zallavo.IDTE.studi2013.motore.common.calcolo.coerenza;

import zallavo.IDTE.studi2013.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2013.motore.common.CalcoliUtili;

import java.util.Hashtable;

/** Amounts of the VG40U study for the taxpayer's position. */
public class MargineVG40U {

	private Calcolo calcolo;

	public MargineVG40U(Calcolo calcolo) {
		this.calcolo = calcolo;
	}

	public double getAltriComponentiNegativeAlNettoDegliUtiliDegliAssociati(Hashtable<String, String> pos) {
		return CalcoliUtili.getComponentiNegativeNettoUtili(pos);
	}

	/**
	 * The same sum as the rimanenze inside FC_VG40U.getFC_NEW_VG40U, so the two must change
	 * together.
	 */
	public double getRimanenze_finali_costr_euro(Hashtable<String, String> pos) {
		return CalcoliUtili.getDoubleValue("D07901", pos) + CalcoliUtili.getDoubleValue("D08101", pos)
				+ CalcoliUtili.getRimanenzeUltraArt93(pos);
	}

	/**
	 * Likewise matches the esistenze sum there.
	 */
	public double getEsistenze_iniziali_costr_euro(Hashtable<String, String> pos) {
		return CalcoliUtili.getDoubleValue("D07801", pos) + CalcoliUtili.getDoubleValue("D08001", pos)
				+ CalcoliUtili.getEsistenzeUltraArt93(pos);
	}
}
