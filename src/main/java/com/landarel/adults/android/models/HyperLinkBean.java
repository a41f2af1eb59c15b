package com.landarel.adults.android.models;

import java.util.ArrayList;

/**
 * Class to maintain the structure to store a hyperlink
 * of a question or a response
 */
public class HyperLinkBean {

    private String link;
    private String description;
    private ArrayList<String> boldTextsInHyperLink;

    /**
     *
     * @return text of the question or response that is shown as a link
     */
    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     *
     * @return description shown when the link is tapped, or the offline PDF it opens
     */
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     *
     * @return list of texts that needs to be bold in the description
     */
    public ArrayList<String> getBoldTextsInHyperLink() {
        return boldTextsInHyperLink;
    }

    /**
     *
     * @param boldTextsInHyperLink List of texts that needs to be bold in the description
     */
    public void setBoldTextsInHyperLink(ArrayList<String> boldTextsInHyperLink) {
        this.boldTextsInHyperLink = boldTextsInHyperLink;
    }
}
