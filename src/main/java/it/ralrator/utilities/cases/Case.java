/*
 * Lists the naming styles that the case tools recognise and produce, each with a sample string;
 * UNKNOWN, with an empty sample, marks text that fits none.
 */
package it.ralrator.utilities.cases;

public enum Case {

	TITLE_CASE("Title Case"),
	LOWER_CASE("lowercase"),
	UPPER_CASE("UPPERCASE"),
	CAMEL_CASE("camelCase"),
	PASCAL_CASE("PascalCase"),
	MACRO_CASE("MACRO_CASE"),
	SNAKE_CASE("snake_case"),

	UNKNOWN("");

	private final String example;

	Case(String example) {
		this.example = example;
	}



	public String getExample() {
		return example;
	}



}
