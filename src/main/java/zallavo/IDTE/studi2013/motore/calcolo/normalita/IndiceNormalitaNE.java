/*
 * Runs one normality index through subclass methods named "formula" plus a name, called by
 * reflection. calcola first calls valorizzaProprieta, then the CA formula; an ArithmeticException
 * there marks the index indeterminato instead of failing. The CO formula runs only when
 * coerenzaCalcolabile holds; otherwise coerente comes from normaleSeIndeterminato or
 * normaleSeNonCalcolabile. The MR formula runs only for coerente 1, and when the index is not
 * calcolabile only if mRSeCalcolabile is false. The formulas share the protected result fields and
 * hashcampi, and calcola ends by writing maggiorRicavo and the running sum to the bean.
 */
package zallavo.IDTE.studi2013.motore.calcolo.normalita;

import zallavo.IDTE.studi2013.motore.calcolo.adreg.Calcolo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * An economic normality index. calcola() runs the subclass's CA formula (the index value), then its
 * CO formula (coerente 1: not normal) and, when not normal, its MR formula (the additional revenue).
 * The formulas are the subclass's methods named "formula" + the formula's name.
 */
public abstract class IndiceNormalitaNE {

	protected String codiceIndice;
	protected String descrizione;
	protected Calcolo calcolo;
	protected Hashtable<String, String> hashcampi;
	/**
	 * The sum of the additional revenues before this index; calcola adds maggiorRicavo to it for
	 * the bean.
	 */
	protected double sommaParzialeMaggiorRicavi;
	protected MaggiorRicavo beanMaggiorRicavo;
	protected String formulaCA;
	protected String formulaCO;
	protected String formulaMR;
	protected double minimoSogliaVentile;
	protected double massimoSogliaVentile;
	protected double indRiferimento;
	protected double coeffMR;
	protected double pondMesi;
	protected int progressivoIndicatore;
	protected boolean mRSeCalcolabile;
	protected boolean normaleSeIndeterminato;
	protected boolean normaleSeNonCalcolabile;
	protected HashMap<String, String> mappaMetaDati;

	/**
	 * Results written by the subclass formulas and read by calcola and the getters.
	 */
	protected double sogliaRiferimento;
	protected double valoreCalcolato;
	protected double valoreNormale;
	protected double maggiorRicavo;
	protected int coerente;

	/** Set when the CA formula ends with an ArithmeticException. */
	private boolean indeterminato;

	public IndiceNormalitaNE(String codiceIndice, String descrizione,
			Calcolo calcolo, Hashtable<String, String> hashcampi,
			double sommaParzialeMaggiorRicavi,
			MaggiorRicavo beanMaggiorRicavo, String formulaCA, String formulaCO, String formulaMR,
			double minimoSogliaVentile, double massimoSogliaVentile, double indRiferimento,
			double coeffMR, double pondMesi, int progressivoIndicatore, boolean mRSeCalcolabile,
			boolean normaleSeIndeterminato, boolean normaleSeNonCalcolabile,
			HashMap<String, String> mappaMetaDati) {
		this.codiceIndice = codiceIndice;
		this.descrizione = descrizione;
		this.calcolo = calcolo;
		this.hashcampi = hashcampi;
		this.sommaParzialeMaggiorRicavi = sommaParzialeMaggiorRicavi;
		this.beanMaggiorRicavo = beanMaggiorRicavo;
		this.formulaCA = formulaCA;
		this.formulaCO = formulaCO;
		this.formulaMR = formulaMR;
		this.minimoSogliaVentile = minimoSogliaVentile;
		this.massimoSogliaVentile = massimoSogliaVentile;
		this.indRiferimento = indRiferimento;
		this.coeffMR = coeffMR;
		this.pondMesi = pondMesi;
		this.progressivoIndicatore = progressivoIndicatore;
		this.mRSeCalcolabile = mRSeCalcolabile;
		this.normaleSeIndeterminato = normaleSeIndeterminato;
		this.normaleSeNonCalcolabile = normaleSeNonCalcolabile;
		this.mappaMetaDati = mappaMetaDati;
	}

	public abstract void valorizzaProprieta() throws Exception;

	public void calcola() throws Exception {
		valorizzaProprieta();
		// Reset so that a second calcola on the same instance does not inherit the previous flag.
		indeterminato = false;
		try {
			// The catch matches only because eseguiFormula rethrows the formula's own exception;
			// any other exception propagates.
			eseguiFormula(formulaCA);
		} catch (ArithmeticException e) {
			indeterminato = true;
		}
		boolean calcolabile = coerenzaCalcolabile();
		if (calcolabile)
			eseguiFormula(formulaCO);
		else
			coerente = (indeterminato ? normaleSeIndeterminato : normaleSeNonCalcolabile) ? 0 : 1;
		// When the MR does not run, maggiorRicavo keeps its previous value, which is 0 on a new
		// instance.
		if (coerente == 1 && (calcolabile || !mRSeCalcolabile))
			eseguiFormula(formulaMR);
		beanMaggiorRicavo.setMaggiorRicavo(maggiorRicavo);
		beanMaggiorRicavo.setSommaParziale(sommaParzialeMaggiorRicavi + maggiorRicavo);
	}

	/** Runs the method "formula" + nome; its exceptions reach the caller unwrapped. */
	private void eseguiFormula(String nome) throws Exception {
		// getDeclaredMethod sees only no-argument methods declared on the runtime class itself,
		// not inherited ones; a missing name throws NoSuchMethodException.
		Method formula = getClass().getDeclaredMethod("formula" + nome);
		formula.setAccessible(true);
		try {
			formula.invoke(this);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof Exception)
				throw (Exception) e.getCause();
			throw (Error) e.getCause();
		}
	}

	/** The CA formula ended without ArithmeticException. */
	protected boolean coerenzaCalcolabile() {
		return !indeterminato;
	}

	/** The regression revenue on a copy of the fields with campo set to valore. */
	protected double ricalcolaConIncrementoRegressione(String campo, double valore) {
		// Copying leaves hashcampi unchanged. With coefficient KNFCNO 10,000, campo KNFCNO and
		// valore 0.5, the result is 5,000.
		Hashtable<String, String> campi = new Hashtable<String, String>(hashcampi);
		campi.put(campo, String.valueOf(valore));
		return calcolo.calcolaRicavo(campi);
	}

	public double getValoreCalcolato() {
		return valoreCalcolato;
	}

	public int getCoerente() {
		return coerente;
	}

	public double getMaggiorRicavo() {
		return maggiorRicavo;
	}

	public double getValoreNormale() {
		return valoreNormale;
	}
}
