// Stand-in for tech.vapornetwork.skins.Skin, a skin (texture value + signature) from a skins library no registry serves.
package tech.vapornetwork.skins;

public class Skin {

	private final String value;
	private final String signature;

	public Skin(String value, String signature) {
		this.value = value;
		this.signature = signature;
	}

	/** The base64 "textures" property value. */
	public String getValue() {
		return value;
	}

	/** The session server's signature of the value. */
	public String getSignature() {
		return signature;
	}
}
