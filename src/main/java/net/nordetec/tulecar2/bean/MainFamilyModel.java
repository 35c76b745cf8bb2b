/*
 * Serializable pair of MainFamilyGroupModel lists, pgroup and cgroup. Each is stored and returned
 * by reference and is null until set, and the class does no merging or ordering.
 */
package net.nordetec.tulecar2.bean;

import java.io.Serializable;
import java.util.List;

public class MainFamilyModel implements Serializable {

    private List<MainFamilyGroupModel> pgroup;
    private List<MainFamilyGroupModel> cgroup;

    public List<MainFamilyGroupModel> getPgroup() {
        return pgroup;
    }

    public void setPgroup(List<MainFamilyGroupModel> pgroup) {
        this.pgroup = pgroup;
    }

    public List<MainFamilyGroupModel> getCgroup() {
        return cgroup;
    }

    public void setCgroup(List<MainFamilyGroupModel> cgroup) {
        this.cgroup = cgroup;
    }

}
