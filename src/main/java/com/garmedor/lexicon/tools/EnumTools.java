package com.garmedor.lexicon.tools;

import java.util.Arrays;
import java.util.Comparator;

import javax.swing.DefaultComboBoxModel;

/**
 * Provides some useful methods to work with enums.
 */
public abstract class EnumTools {

    /**
     * Creates a new DefaultComboBoxModel instance with elements of an enum of type T.
     * <P/>
     * Note: Because the ComboBoxModel is not bound to the enum, any changes to the ComboBoxModel (inserting /
     * deleting elements) will not affect the original enum. In fact, both collections describe entirely
     * separate objects.
     *
     * @param enumClass The enum class.
     * @return The newly created instance of a DefaultComboBoxModel.
     * @see #sortedComboBoxModel
     * @see javax.swing.DefaultComboBoxModel
     */
    public static <T extends Enum<T>> DefaultComboBoxModel comboBoxModel(Class<T> enumClass) {
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        // The model lists the constants in declaration order, the same order as values().
        for (T value : enumClass.getEnumConstants()) {
            model.addElement(value);
        }
        return model;
    }

    /**
     * Creates a new ComboBoxModel with elements of an enum of type T in a sorted order, based
     * on their toString() method. All elements are ordered ascendingly by their toString() result,
     * using the natural ordering of Strings as comparing method.
     * <P/>
     * The implementor has to assure that the toString() method does not return a null
     * value, or a NullPointerException will occur.
     *
     * @param enumClass The enum class.
     * @return The newly created instance of a DefaultComboBoxModel.
     * @see #comboBoxModel
     * @see javax.swing.DefaultComboBoxModel
     */
    public static <T extends Enum<T>> DefaultComboBoxModel sortedComboBoxModel(Class<T> enumClass) {
        T array[] = enumClass.getEnumConstants();
        // Arrays.sort on objects is stable, so constants whose toString() results are equal keep
        // their declaration order.
        Arrays.sort(array, new Comparator<T>() {

            @Override
            public int compare(T o1, T o2) {
                // String.compareTo is case-sensitive, so upper case sorts before lower case:
                // "Zeta" comes before "alpha".
                return o1.toString().compareTo(o2.toString());
            }
        });
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        for (T value : array) {
            model.addElement(value);
        }
        return model;
    }

    
    /**
     * Creates a new ComboBoxModel with elements of an enum of type T in a sorted order,
     * using the specified comparator.
     * <P/>
     * 
     * @param enumClass The enum class.
     * @param comp The comparator used to order the elements.
     * @return The newly created instance of a DefaultComboBoxModel.
     * @see #comboBoxModel
     * @see javax.swing.DefaultComboBoxModel
     */
    public static <T extends Enum<T>> DefaultComboBoxModel sortedComboBoxModel(Class<T> enumClass,Comparator<T> comp) {
        T array[] = enumClass.getEnumConstants();
        // A null comparator makes Arrays.sort use the enum's natural ordering, which is
        // declaration order.
        Arrays.sort(array, comp);
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        for (T value : array) {
            model.addElement(value);
        }
        return model;
    }
    
    
    
}
