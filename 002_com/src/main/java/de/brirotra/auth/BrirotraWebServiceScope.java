package de.brirotra.auth;

/**
 * Scope of an access token: which of the application's web service interfaces it grants access to.
 * Tokens carry the scope by name(), so renaming a constant invalidates tokens already issued.
 */
public enum BrirotraWebServiceScope {

	/**
	 * The remote business beans served over Hessian.
	 */
	HESSIAN,

	/**
	 * The REST API.
	 */
	REST

}
