/*
 * Hands out three fixed four-item lists of digit strings. Each getter builds a new list on every
 * call, keeps it in its field and returns it. A caller may therefore change the result without
 * affecting later calls, which always start again from the same four values.
 */
package unnamed;

import java.util.ArrayList;

public class DigitListProvider {
    private ArrayList<String> firstList;
    private ArrayList<String> secondList;
    private ArrayList<String> thirdList;

    public ArrayList<String> getFirstList() {
        firstList = new ArrayList<String>();
        firstList.add("5");
        firstList.add("2");
        firstList.add("6");
        firstList.add("9");

        return firstList;
    }

    public ArrayList<String> getSecondList() {
        secondList = new ArrayList<String>();
        secondList.add("4");
        secondList.add("8");
        secondList.add("6");
        secondList.add("5");

        return secondList;
    }


    public ArrayList<String> getThirdList() {
        thirdList = new ArrayList<String>();
        thirdList.add("7");
        thirdList.add("5");
        thirdList.add("9");
        thirdList.add("2");

        return thirdList;
    }
}
