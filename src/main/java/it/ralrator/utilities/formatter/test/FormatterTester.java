/*
 * Benchmark entry point. It times String.format, the formatter with positional arguments, the
 * formatter with named placeholders and plain concatenation over the same iteration count, and
 * prints each elapsed time with its last result.
 */
package it.ralrator.utilities.formatter.test;

import it.ralrator.utilities.formatter.Formatter;
import it.ralrator.utilities.formatter.FormatterSettings;
import it.ralrator.utilities.formatter.PlaceHolder;

/**
 * class used to test correctness and speed of the formatter compared to normal java formatter and plain strings
 */
public class FormatterTester {

    /**
     * Each loop writes its result to this field, so the last value survives to be printed.
     */
    public static String tmp;

    public static void main(String[] args) {
        FormatterSettings formatterSettings = new FormatterSettings() {};
        Formatter formatter = new Formatter(formatterSettings);
        // The four '%' tokens take the four arguments in order, giving "Hello yourname this 44 is
        // 11 a great test!!".
        String textToFormat1 = "Hello % this % is % a % test!!";
        String textToFormat2 = "Hello {NAME} this {EX} is {EX2} a {EX3} test!!";
        String textToFormatJava = "Hello %s this %d is %d a %s test!!!";
        Object[] arguments = new Object[] {"yourname", 44, 11, "great"};
        // NAME is replaced first with "your{EX}name", then the EX pass also fills the inserted
        // token, giving "Hello your44name this 44 is 11 a great test!!".
        PlaceHolder[] arguments2 = new PlaceHolder[] {
                new PlaceHolder("NAME", "your{EX}name"),
                new PlaceHolder("EX", 44),
                new PlaceHolder("EX2", 11),
                new PlaceHolder("EX3", "great")
        };
        // The same count is shared by every test, so the times can be compared.
        int iterations = 900000;

        System.out.printf("Starting tests with %d iterations.\n", iterations);

        testJava(textToFormatJava, arguments, iterations);
        testCustomFormatter(textToFormat1, arguments, formatter, iterations);
        testCustomFormatterPlaceHolders(textToFormat2, arguments2, formatter, iterations);
        testConcatenation(iterations);
    }

    public static void testJava(String textToFormat, Object[] args, int iterations) {
        // Wall-clock milliseconds, so the times include any pauses during the loop.
        long before = System.currentTimeMillis();
        for(int i = 0 ; i < iterations ; i++) {
            // Positional formatting by the standard library gives the baseline for comparison.
            tmp = String.format(textToFormat, args);
        }
        long after = System.currentTimeMillis();
        long total = (after-before);

        System.out.printf("Java test done.\n\tTime: %dms.\n\tLast result: %s\n", total, tmp);
    }

    public static void testCustomFormatter(String textToFormat, Object[] args, Formatter formatter, int iterations) {
        long before = System.currentTimeMillis();
        for(int i = 0 ; i < iterations ; i++) {
            // Plain Object arguments are wrapped into unnamed placeholders on every call, so that
            // cost is part of the time measured.
            tmp = formatter.formatText(textToFormat, args);
        }
        long after = System.currentTimeMillis();
        long total = (after-before);

        System.out.printf("Custom test done.\n\tTime: %dms.\n\tLast result: %s\n", total, tmp);
    }


    public static void testCustomFormatterPlaceHolders(String textToFormat, PlaceHolder[] args, Formatter formatter, int iterations) {
        long before = System.currentTimeMillis();
        for(int i = 0 ; i < iterations ; i++) {
            // The arguments are already placeholders, so this time measures only the replacement
            // passes and the scanning loop.
            tmp = formatter.formatText(textToFormat, args);
        }
        long after = System.currentTimeMillis();
        long total = (after-before);

        System.out.printf("Custom test done.\n\tTime: %dms.\n\tLast result: %s\n", total, tmp);
    }

    public static void testConcatenation(int iterations) {
        long before = System.currentTimeMillis();
        for(int i = 0 ; i < iterations ; i++) {
            // Appends fixed pieces one at a time, as a baseline with no token parsing.
            tmp = "Hello ";
            tmp += "yourname";
            tmp += " this ";
            tmp += 44;
            tmp += " is ";
            tmp += 11;
            tmp += " a ";
            tmp += "great";
            tmp += "test";
        }
        long after = System.currentTimeMillis();
        long total = (after-before);

        System.out.printf("Concatenation test done.\n\tTime: %dms.\n\tLast result: %s\n", total, tmp);
    }

}
