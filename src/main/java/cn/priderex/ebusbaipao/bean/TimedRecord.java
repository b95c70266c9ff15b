/*
 * Mutable data holder for a titled, coded record with a start time, an end time and a duration,
 * all stored as longs. It is filled by the six-argument constructor or by setters.
 */
package cn.priderex.ebusbaipao.bean;

public class TimedRecord {
    private Long   id;
    private String title;
    private String code;
    private long startTime;
    private long endTime;
    /**
     * Stored as given, not derived: nothing here computes endTime minus startTime, so setting
     * either time leaves duration unchanged.
     */
    private long duration;

    public TimedRecord(Long id, String title, String code, long startTime, long endTime, long duration) {
        this.id = id;
        this.title = title;
        this.code = code;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
    }

    /**
     * Leaves id, title and code null and the three long fields at zero.
     */
    public TimedRecord() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
