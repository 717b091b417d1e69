<#-- The licence texts as the licences plugin writes res/raw/third_party_licenses: each dependency's POM licence URL (or name), once, one a line. -->
<#assign seen = {}><#list dependencyMap as e><#list e.getKey().licenses as l><#assign text = l.url!l.name><#if !seen[text]??><#assign seen = seen + {text: 1}>${text}
</#if></#list></#list>
