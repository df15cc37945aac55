/*
 * Stand-in for the sign-in and payment SDK's role report: the fields the game sets, shown by
 * toString.
 */
package app.vsg3.com.vsgsdk.model;

public class VsgAchievementModel {
    private int dataType;
    private String openUID;
    private String roleId;
    private String roleName;
    private String serverID;
    private String serverName;
    private int level;
    private String roleCTime;
    private String roleLevelMTime;

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setOpenUID(String openUID) {
        this.openUID = openUID;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setRoleCTime(String roleCTime) {
        this.roleCTime = roleCTime;
    }

    public void setRoleLevelMTime(String roleLevelMTime) {
        this.roleLevelMTime = roleLevelMTime;
    }

    @Override
    public String toString() {
        return "dataType=" + dataType + ",openUID=" + openUID + ",roleId=" + roleId
                + ",roleName=" + roleName + ",serverID=" + serverID + ",serverName=" + serverName
                + ",level=" + level + ",roleCTime=" + roleCTime + ",roleLevelMTime=" + roleLevelMTime;
    }
}
