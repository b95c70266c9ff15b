/*
 * Mutable holder that pairs a Long key and a Long value with a String label, created either fully
 * through the three-argument constructor or empty and then filled through setters.
 */
package cn.priderex.ebusbaipao.bean;

public class LabeledPair {
    private Long key;
    private String label;
    private Long value;

    public LabeledPair(Long key, String label, Long value) {
        this.key = key;
        this.label = label;
        this.value = value;
    }

    /**
     * Leaves all three fields null, so unboxing getKey or getValue into a primitive before they
     * are set throws.
     */
    public LabeledPair() {
    }

    public Long getKey() {
        return key;
    }

    public void setKey(Long key) {
        this.key = key;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Long getValue() {
        return value;
    }

    public void setValue(Long value) {
        this.value = value;
    }
}
