package zallavo.IDTE.studi2013.motore.common.calcolo.elementicontabili;

import zallavo.IDTE.studi2013.motore.common.CalcoliUtili;

import java.util.Hashtable;

/** Amounts of the accounting data (quadro F) shared by the 2013 studies. */
public class CalcoliQuadroF {

	/** Oneri diversi di gestione less giornali e omaggi. */
	public double getOneriDiversiGestioneNetto(Hashtable<String, String> h) {
		return CalcoliUtili.getOneriDiversi(h) - CalcoliUtili.getOneriGiornaliOmaggio(h);
	}

	/** Altre componenti negative less the utili spettanti agli associati. */
	public double getDeltaComponentiNegativi(Hashtable<String, String> h) {
		return CalcoliUtili.getComponentiNegativeNettoUtili(h);
	}
}
