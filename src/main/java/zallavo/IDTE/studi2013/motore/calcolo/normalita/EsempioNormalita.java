/*
 * Runs one IncCosGestValProdNE index from the command line. Two properties files supply the
 * taxpayer's fields and the regression coefficients. The remaining arguments name the CA, CO and
 * MR formulas and give the maximum threshold and coeffMR. The results are printed after calcola.
 */
package zallavo.IDTE.studi2013.motore.calcolo.normalita;

import zallavo.IDTE.studi2013.motore.calcolo.adreg.Calcolo;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Runs the index on one taxpayer. Arguments: campi.properties coefficienti.properties CA CO MR
 * massimoSogliaVentile coeffMR (formula names without the "formula" prefix, e.g. CA2013_VG69U_740).
 */
public class EsempioNormalita {

	public static void main(String[] args) throws Exception {
		// With fewer than seven arguments this throws ArrayIndexOutOfBoundsException; args[2] to
		// args[6] are read only after both files have loaded.
		Properties campiLetti = leggi(args[0]);
		Properties coefficientiLetti = leggi(args[1]);
		Hashtable<String, String> campi = new Hashtable<String, String>();
		for (String campo : campiLetti.stringPropertyNames())
			campi.put(campo, campiLetti.getProperty(campo));
		HashMap<String, Double> coefficienti = new HashMap<String, Double>();
		// Each coefficient is trimmed and parsed, so a non-numeric value throws
		// NumberFormatException.
		for (String variabile : coefficientiLetti.stringPropertyNames())
			coefficienti.put(variabile, Double.valueOf(coefficientiLetti.getProperty(variabile).trim()));

		Calcolo calcolo = new Calcolo(campi, coefficienti);
		MaggiorRicavo bean = new MaggiorRicavo();
		// Besides the arguments, it fixes minimoSogliaVentile 0, indRiferimento 0, pondMesi 1 and
		// progressivo 1, and sets all three flags true.
		IncCosGestValProdNE indice = new IncCosGestValProdNE("IncCosGestValProdNE",
				"Incidenza dei costi residuali di gestione sul valore della produzione", calcolo,
				calcolo.getPosizione(), 0D, bean, args[2], args[3], args[4], 0D, Double.parseDouble(args[5]), 0D,
				Double.parseDouble(args[6]), 1D, 1, true, true, true, new HashMap<String, String>());
		indice.calcola();

		System.out.println("valoreCalcolato: " + indice.getValoreCalcolato());
		System.out.println("coerente: " + indice.getCoerente());
		// campi is the same table the index holds as its fields, so any entries the index puts
		// there show up here.
		System.out.println("KNFCDI: " + campi.get("KNFCDI"));
		System.out.println("KNFCNO: " + campi.get("KNFCNO"));
		System.out.println("maggiorRicavo: " + indice.getMaggiorRicavo());
		System.out.println("valoreNormale: " + indice.getValoreNormale());
		System.out.println("ricavoNormalizzato: " + indice.getRicavoNormalizzato());
		System.out.println("sommaParziale: " + bean.getSommaParziale());
	}

	private static Properties leggi(String file) throws Exception {
		Properties letti = new Properties();
		InputStream in = new FileInputStream(file);
		// The finally closes the stream even when load throws.
		try {
			letti.load(in);
		} finally {
			in.close();
		}
		return letti;
	}
}
