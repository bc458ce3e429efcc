package zallavo.IDTE.studi2013.motore.calcolo.adreg;

import zallavo.IDTE.studi2013.motore.common.CalcoliUtili;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/** The taxpayer's position (its fields) and the regression of the theoretical revenue. */
public class Calcolo {

	private Hashtable<String, String> posizione;
	private HashMap<String, Double> coefficienti;

	public Calcolo(Hashtable<String, String> posizione, HashMap<String, Double> coefficienti) {
		this.posizione = posizione;
		this.coefficienti = coefficienti;
	}

	public Hashtable<String, String> getPosizione() {
		return posizione;
	}

	/** The regression revenue: the sum of each coefficient times its variable's field. */
	public double calcolaRicavo(Hashtable<String, String> campi) {
		double ricavo = 0D;
		for (Map.Entry<String, Double> coefficiente : coefficienti.entrySet())
			ricavo += coefficiente.getValue() * CalcoliUtili.getDoubleValue(coefficiente.getKey(), campi);
		return ricavo;
	}
}
