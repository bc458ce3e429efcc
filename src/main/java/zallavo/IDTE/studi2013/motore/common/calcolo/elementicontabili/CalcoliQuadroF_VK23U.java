/*
 * Sums the VK23U esistenze and rimanenze from the position given at construction. Each is two D
 * fields plus the art. 93 field from CalcoliUtili, and missing fields count as 0.
 */
package zallavo.IDTE.studi2013.motore.common.calcolo.elementicontabili;

import zallavo.IDTE.studi2013.motore.common.CalcoliUtili;

import java.util.Hashtable;

/** Esistenze and rimanenze of the VK23U study, with the opere ultrannuali (art. 93). */
public class CalcoliQuadroF_VK23U {

	private Hashtable<String, String> posizione;

	public CalcoliQuadroF_VK23U(Hashtable<String, String> posizione) {
		this.posizione = posizione;
	}

	public double getEsistenze_iniziali_costr_euro() {
		return CalcoliUtili.getDoubleValue("D05301", posizione) + CalcoliUtili.getDoubleValue("D06101", posizione)
				+ CalcoliUtili.getEsistenzeUltraArt93(posizione);
	}

	/**
	 * D05401 is also read as rimanenze by CalcoliQuadroF_VG69U; with only D06201 at 2,000, this
	 * returns 2,000.
	 */
	public double getRimanenze_finali_costr_euro() {
		return CalcoliUtili.getDoubleValue("D05401", posizione) + CalcoliUtili.getDoubleValue("D06201", posizione)
				+ CalcoliUtili.getRimanenzeUltraArt93(posizione);
	}
}
